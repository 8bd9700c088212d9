/*
 * Album detail page for the photos of a run. The action icon is shown only when the page is
 * editable. Deleting a photo asks the server to remove it when the item has a nonzero id, and
 * removes it from the list only after a non-null reply. Items with id 0 are removed from the list
 * at once. After a removal the pager is rebuilt and the position is clamped, and an empty list
 * returns to the album.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import android.os.Bundle;
import android.view.View;

import com.neusoft.gbzydemo.entity.AlbumListItem;
import com.neusoft.gbzydemo.entity.json.UploadImgToFileResp;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.common.album.AlbumDetailActivity;
import com.neusoft.gbzydemo.ui.activity.common.album.AlbumLocalDetailActivity;
import com.neusoft.gbzydemo.utils.image.ImageUploadUtil;

/**
 * 展示跑步信息照片
 * 
 */
public class RunInfoAlbumDetailActivity extends AlbumLocalDetailActivity {
    @Override
    protected void initData(Bundle savedInstance) {
        super.initData(savedInstance);
        // isEditable is read after the parent's initData, so it must already be set there.
        imgAction.setVisibility(isEditable ? View.VISIBLE : View.GONE);
    }

    /**
     * 删除图片
     */
    @Override
    public void deleteImg() {
        // Deletes the image at the current pager position.
        final AlbumListItem delItem = data.get(currP);
        if (delItem.getId() != 0) {
            ImageUploadUtil.deleteGzoneImage(this, resId, delItem.getFilename(), new HttpResponeListener<UploadImgToFileResp>() {
                @Override
                public void responeData(UploadImgToFileResp t) {
                    // A null reply leaves the item in the list and shows no message.
                    if (t != null){
                        showToast("图片删除成功");
                        deleteDataInList(delItem);
                    }
                }
            });
        } else {
            deleteDataInList(delItem);
        }
    }

    /**
     * For example, with 3 images and the last one (currP 2) deleted, the size becomes 2, currP is
     * clamped to 1 and the title reads "2/2".
     */
    private void deleteDataInList(AlbumListItem delItem) {
        data.remove(delItem);
        if (data.size() == 0) {
            onBackAlbum();
        } else {
            // A new adapter is set so the pager stops showing the removed page, and the position
            // is then set again.
            mViewPager.setAdapter(new AlbumDetailActivity.ImagePagerAdapter());
            if (currP >= data.size()) {
                mViewPager.setCurrentItem(data.size() - 1);
                currP = data.size() - 1;
            } else {
                mViewPager.setCurrentItem(currP);
            }
            txtTitle.setText(String.valueOf(currP + 1) + "/" + data.size());
        }
    }
}
