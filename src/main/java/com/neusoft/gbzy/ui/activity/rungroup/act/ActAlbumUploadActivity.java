/*
 * Uploads the selected photos for one club activity one at a time. Each upload takes the head of
 * mSelectPhoto, and its response removes that photo and starts the next, until the list is empty
 * or the user cancels.
 */
package com.neusoft.gbzy.ui.activity.rungroup.act;

import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.ui.activity.common.album.AlbumUploadActivity;
import com.neusoft.gbzydemo.entity.PhotoItem;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;

public class ActAlbumUploadActivity extends AlbumUploadActivity {

    public long mActId;

    @Override
    protected void initUpload() {
        // The activity id defaults to 0 when the extra is missing.
        mActId = getIntent().getLongExtra("intent_rungroup_act_id", 0L);
    }

    /**
     * Checked before each next upload starts; cancelling does not stop an upload that is already
     * in flight, it only prevents the ones after it.
     */
    protected boolean isCancel;

    @Override
    protected void onUploadAction() {
        isCancel = false;
        showLoadingDialog();
        uploadProImage();
    }

    @Override
    protected void onCancelAction() {
        isCancel = true;
        dismissLoadingDialog();
        showToast("取消上传");
    }

    public void uploadProImage() {
        if (mSelectPhoto.size() == 0) {
            dismissLoadingDialog();
            showToast("上传完毕！");
        } else if (!isCancel) {
            final PhotoItem photoItem = mSelectPhoto.get(0);

            HttpRunGroupApi.uploadPhoto(mActId, photoItem.getPath(), new HttpRequestListener<Object>() {

                @Override
                public void onResponse(Object response) {
                    // RESULT_OK is set after any photo's response, so the caller sees success if
                    // at least one upload finished.
                    setResult(RESULT_OK);
                    if (mSelectPhoto.size() != 0) {
                        // Removing the finished photo puts the next one at index 0; without this,
                        // the recursive call would upload the same photo again.
                        removeSelect(photoItem);
                        mAlbumAdapter.notifyDataSetChanged();
                        mPhotoSelectAdapter.notifyDataSetChanged();
                    }
                    uploadProImage();
                }
            });
        }
    }

}
