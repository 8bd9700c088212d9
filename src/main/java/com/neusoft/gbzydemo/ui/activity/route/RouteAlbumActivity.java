/*
 * Shows a route's photo album by reusing the shared album screen. It turns pull-to-refresh off and
 * fetches the images for resId in one request. The response is appended to the inherited adapter
 * and a total caption is written.
 */
package com.neusoft.gbzydemo.ui.activity.route;

import android.os.Bundle;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshBase;
import com.neusoft.gbzydemo.entity.json.album.AlbumZorenResponse;
import com.neusoft.gbzydemo.http.ex.HttpRouteApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.common.album.AlbumNewActivity;

/**
 * 线路相册
 */
public class RouteAlbumActivity extends AlbumNewActivity {

	@Override
	protected void initData(Bundle savedInstance) {
		super.initData(savedInstance);
		gvAlbum.setMode(PullToRefreshBase.Mode.DISABLED);
		groupId = 2;
	}

	@Override
	public void requestData() {
		showLoadingDialog();
		new HttpRouteApi(this).getRouteLibImgList(resId,
				new HttpResponeListener<AlbumZorenResponse>() {


					@Override
					public void responeData(AlbumZorenResponse t) {
						if (t != null) {
							mAdapter.addData(t.getmRLibList());
							if (isEditable) {
								// In edit mode the caption leaves one adapter entry out of the
								// total; for example, 6 entries show 共6-1, i.e. 共5张.
								txtTip.setText("共" + (mAdapter.getCount() - 1) + "张");
							} else {
								txtTip.setText("共" + mAdapter.getCount()+ "张");
							}
						}
						// Runs even when the response is null, so the dialog opened in requestData
						// is closed either way.
						RouteAlbumActivity.this.dismissLoadingDialog();
					}
				});
	}
}
