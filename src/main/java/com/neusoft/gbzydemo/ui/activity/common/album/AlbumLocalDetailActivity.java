/*
 * Preview pager for locally uploaded album photos. It reuses the parent detail screen and swaps
 * the praise and share controls for the action button. Appended pages are trimmed of placeholder
 * entries that have no file name, and deleting an image re-anchors the pager and the "n/total"
 * title.
 */
package com.neusoft.gbzydemo.ui.activity.common.album;

import android.os.Bundle;
import android.view.View;

import com.neusoft.gbzydemo.entity.AlbumListItem;

import java.util.List;

/**
 * 本地上传页面--预览页面
 */
public class AlbumLocalDetailActivity extends AlbumDetailActivity {

	@Override
	protected void initData(Bundle savedInstance) {
		super.initData(savedInstance);
		imgPraise.setVisibility(View.GONE);
		imgShare.setVisibility(View.GONE);
		txtPraiseNum.setVisibility(View.GONE);
		imgAction.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void updateViewPage(List<AlbumListItem> temp) {
		// Only the first and last items of the new batch are checked. Example: data holds 4 items
		// and temp holds 3 with an empty first filename, so start is 4 and index 4 is removed. The
		// last-item check then still points at the last appended item. The size guard stops a
		// single-item batch from being removed twice.
		if(temp!=null && temp.size()>0){
			int start = data.size();
			data.addAll(temp);
			// 去掉首尾没有文件名的占位项
			 if(temp.get(0).getFilename() == null || "".equals(temp.get(0).getFilename())){
				 data.remove(start);
			 }
			 if(temp.size() > 1 && (temp.get(temp.size() - 1).getFilename() == null || "".equals(temp.get(temp.size() - 1).getFilename()))){
				 data.remove(data.size() - 1);
			 }
		}
	}
	
	@Override
	protected void updateDelAction() {
		
	}
	
	@Override
	public void deleteImg() {
		data.remove(currP);
		if (data.size() == 0) {
			onBackAlbum();
		} else {
			mViewPager.setAdapter(new ImagePagerAdapter());
			// Clamps the position when the last image was deleted. Example: 3 items with currP 2;
			// after the delete the size is 2, so currP becomes 1 and the title reads "2/2".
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
