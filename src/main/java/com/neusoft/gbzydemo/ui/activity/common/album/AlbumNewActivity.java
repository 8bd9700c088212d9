/*
 * Album grid that loads the user's photos page by page through HttpAlbumApi and lets the user add
 * or view them. In editable mode the first grid cell is an add tile, so counts and positions are
 * shifted by one there. Picked paths are queued in photoList and uploaded one at a time; after the
 * last upload the grid is cleared and the first page is reloaded. Opening a photo starts the
 * detail screen with the whole list. Its returned list replaces the grid, and RESULT_OK is set
 * when photos were removed.
 */
package com.neusoft.gbzydemo.ui.activity.common.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshBase;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshGridView;
import com.neusoft.app.ui.widget.NeuTextView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.json.UploadImgToFileResp;
import com.neusoft.gbzydemo.entity.json.album.AlbumZorenResponse;
import com.neusoft.gbzydemo.http.ex.HttpAlbumApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.adapter.common.album.AlbumNewAdappter;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class AlbumNewActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	public static final String INTENT_ALBUM_FLAG = "flag"; // 是否我的相册
	public static final String INTENT_ALBUM_RESID = "resId";
	public static final String INTENT_ALBUM_EDITABLE = "isEditable"; // 是否可编辑
	public static final String INTENT_ALBUM_ISDELETE = "isDelet"; // 是否可删除

	protected AlbumNewAdappter mAdapter;
	protected PullToRefreshGridView gvAlbum;

	/**
	 * A page shorter than this size marks the end of the list.
	 */
	protected final int pageSize = 50;
	/**
	 * hasNext is set back to true only by requestData and is cleared when a page comes back short.
	 */
	protected boolean isEditable = false, isAdmin = false, hasNext = true;
	protected TextView txtTip;
	protected long userId, resId;
	protected int groupId, flag;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_album);
	}

	@Override
	protected void initView() {
		gvAlbum = (PullToRefreshGridView) findViewById(R.id.gv_photo);
		findViewById(R.id.lin_title_right).setEnabled(false);
		txtTip = (NeuTextView) findViewById(R.id.txt_action_name);

	}

	@Override
	protected void initData(Bundle savedInstance) {
		initTitle("相册", "共张");
		resId = getIntent().getLongExtra(INTENT_ALBUM_RESID, 0);
		flag = getIntent().getIntExtra(INTENT_ALBUM_FLAG, 0);
		// Flag 1 treats resId as the album owner's user id and uses group 5. Any other value uses
		// the signed-in user and group 3. groupId is later passed to every upload.
		if (flag == 1) {
			userId = resId;
			groupId = 5;
		} else {
			userId = UserUtil.getUserId();
			groupId = 3;
		}

		isEditable = getIntent().getBooleanExtra(INTENT_ALBUM_EDITABLE, false);
		isAdmin = getIntent().getBooleanExtra(INTENT_ALBUM_ISDELETE, false);
		mAdapter = new AlbumNewAdappter(this);
		mAdapter.setEditEnable(isEditable);
		gvAlbum.setAdapter(mAdapter);
		gvAlbum.setOnItemClickListener(this);
		showLoadingDialog();
		requestData();
		// Only pulling from the end is enabled, which is why onPullDownToRefresh is empty.
		gvAlbum.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		gvAlbum.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				requestNextData();
			}
			
		});
	}
	/**
	 * 请求下一页数据
	 */
	public void requestNextData(){
		if (hasNext) {
			// Fewer cells than a full page means the first page was already short, so no request
			// is sent. Example: 30 cells give no request.
			if (mAdapter.getCount() >= pageSize) {
				
				int cPage;
				// The offset skips the add tile in editable mode. Example: 51 cells give an offset
				// of 50.
				if (isEditable) {
					cPage = mAdapter.getCount() - 1;
				} else {
					cPage = mAdapter.getCount();
				}
				new HttpAlbumApi(mContext).getAllPhotoList(userId, flag, resId,
						cPage, false, new HttpResponeListener<AlbumZorenResponse>() {

							@Override
							public void responeData(AlbumZorenResponse t) {
								if (t != null) {
									if (t.getmRLibsize() < pageSize) { // 不足一页时停止上拉加载
										hasNext = false;
									}
									mAdapter.addData(t.getmRLibList());
									if (isEditable) {
										txtTip.setText("共"
												+ (mAdapter.getCount() - 1)
												+ "张");
									} else {
										txtTip.setText("共"
												+ mAdapter.getCount() + "张");
									}
									dismissLoadingDialog();
								}
								// 刷新归位
								gvAlbum.onRefreshComplete();
							}
						});
			}else{
				// The refresh must still be completed here, or the pull indicator stays stuck.
				gvAlbum.onRefreshComplete();
			}
		} else {
			// 刷新归位
			gvAlbum.onRefreshComplete();
		}
	}
	/**
	 * 请求首页数据
	 */
	public void requestData() {
		// Resets paging so that a reload after uploads can page again.
		hasNext = true;
		new HttpAlbumApi(mContext).getAllPhotoList(userId, flag, resId, 0,
				true, new HttpResponeListener<AlbumZorenResponse>() {

					@Override
					public void responeData(AlbumZorenResponse t) {
						if (t != null) {
							// addData appends, which is why uploadPhoto clears the adapter before
							// calling this.
							mAdapter.addData(t.getmRLibList());
							if (isEditable) {
								txtTip.setText("共" + (mAdapter.getCount() - 1)
										+ "张");
							} else {
								txtTip.setText("共" + mAdapter.getCount() + "张");
							}
						}
						// The dialog is dismissed even when the response is null.
						AlbumNewActivity.this.dismissLoadingDialog();
					}
				});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In editable mode cell 0 opens the picker with cropping off and at most 9 photos. Its
		// result comes back with request code 0.
		if (isEditable && position == 0) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("photo_crop", false);
			bundle.putInt("photo_max", 9);
			startActivityForResult(this,
					PhotoPickActivity.class, 0, bundle);

		} else {
			Bundle b = new Bundle();
			// The detail screen indexes the data list, which excludes the add tile, so the
			// position drops by one in editable mode.
			b.putInt("curr_p",
					isEditable ? position - 1 : position);
			b.putBoolean("isAdmin", isAdmin);
			b.putLong("resId", resId);
			b.putSerializable("data",
					(Serializable) mAdapter.getData());
			b.putBoolean("isEditAble", isEditable);
			startActivityForResult(this,
					AlbumDetailNewActivity.class, 10002, b);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && data != null) {
			String photos = data
					.getStringExtra("photo_result");
			LogUtil.e(photos + "-----");
			// The picker returns paths joined by ';'. An empty result returns before any upload or
			// dialog.
			if (photos == null || photos.trim().length() == 0) {
				return;
			}
			String[] file = photos.split(";");
			for (String photoPath : file) {
				photoList.add(photoPath);
			}
			showLoadingDialog();
			uploadPhoto();
		}else if(requestCode==10002&&data!=null){
			// The grid is replaced with the list returned by the detail screen. A lower count
			// means images were deleted, so the caller is told through RESULT_OK.
			int imgCountPre=mAdapter.getCount();
			mAdapter.clearData(false);
			mAdapter.addData((List)data.getSerializableExtra("result"));
			int imgCounteAfter=mAdapter.getCount();
			if(imgCountPre-imgCounteAfter>0){
				this.setResult(Activity.RESULT_OK);
			}
			if (isEditable) {
				txtTip.setText("共" + (mAdapter.getCount() - 1)
						+ "张");
			} else {
				txtTip.setText("共" + mAdapter.getCount() + "张");
			}
		}
	}

	/**
	 * Queue of local paths waiting to upload, filled by onActivityResult and drained by
	 * uploadPhoto.
	 */
	private List<String> photoList = new ArrayList<String>();

	/**
	 * 上传图片
	 */
	public void uploadPhoto() {
		// An empty queue means every upload succeeded. The grid is cleared and reloaded from the
		// first page, and the analytics event fires only for flag 0.
		if (photoList.size() == 0) {
			showToast("上传成功...");
			mAdapter.clearData(false);
			requestData();
			this.setResult(Activity.RESULT_OK);
			if (flag == 0) {
				MobclickAgent.onEvent(mContext,
						MobclickAgentConst.MySpace_Photos_Upload);
			}
		} else {
			// Only the head of the queue is sent. Each success removes it and calls this method
			// again, so files upload in order. Example: 3 paths lead to 3 requests, then this
			// empty-queue branch.
			new HttpAlbumApi(mContext).uploadImgToFile(groupId, 0, resId, 1, 0L,
					"", 0, photoList.get(0), "这是一张新图片", false,
					new HttpResponeListener<UploadImgToFileResp>() {
						@Override
						public void responeData(UploadImgToFileResp t) {
							if (t != null && t.getStatus() == 0) {
								photoList.remove(0);
								uploadPhoto();
							} else {
								// On the first failure the rest of the queue is dropped and the
								// grid is not reloaded.
								photoList.clear();
								AlbumNewActivity.this.dismissLoadingDialog();
								showToast("上传失败...");
							}
						}
					});
		}
	}
}
