/*
 * Shows an album as a grid, loads its photo list from the server, and lets the user pick photos to
 * upload or open one in a full-screen pager. Intent extras set the group, the resource id, and
 * whether uploads and deletions are allowed, and these are handed on to the adapter and to the
 * detail page. Picked paths are queued in photoList and uploaded one at a time, after which the
 * grid is cleared and reloaded. When the detail page closes, the adapter is refilled with the list
 * it returns.
 */
package com.neusoft.gbzydemo.ui.activity.common.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshBase;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshGridView;
import com.neusoft.app.ui.widget.NeuTextView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.json.GetAlbumResponse;
import com.neusoft.gbzydemo.entity.json.UploadImgToFileResp;
import com.neusoft.gbzydemo.http.ex.HttpAlbumApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.adapter.common.album.AlbumAdappter;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表页
 */
public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Extra keys read in initData. The deletion flag travels under the key "isAdmin" and is
	 * forwarded to the detail page.
	 */
	public static final String INTENT_ALBUM_ISDELETE = "isAdmin";
	public static final String INTENT_ALBUM_GROUPID = "groupId";
	public static final String INTENT_ALBUM_RESID = "resId";
	public static final String INTENT_ALBUM_EDITABLE = "isEditable";
	
	@Deprecated
	public static final String INTENT_ALBUM_FROM = "from";
	@Deprecated
	public static final String INTENT_ALBUM_TAG = "tag";
	@Deprecated
	public static final String INTENT_ALBUM_FROMID = "fromId";
	
	
	/**
	 * Pull-to-refresh is switched off in initData, so the grid only reloads after uploads.
	 */
	private PullToRefreshGridView gvAlbum;
	private AlbumAdappter mAdapter;

	private int groupId;
	private long resId;
	// 可编辑，true 为可以上传图片，false为不可上传
	private boolean isEditable = true;
	
	/**
	 * Forwarded unchanged to AlbumDetailActivity, where it shows the delete button even for photos
	 * the user did not upload.
	 */
	private boolean isAdmin = false;
	private TextView txtTip;
	/**
	 * Queue of local paths waiting to upload. The head is always the path being sent.
	 */
	private List<String> photoList = new ArrayList<String>();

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
		
		// The tip has no number until the first response rewrites it with the count.
		initTitle("相册", "共张");
		
		// Missing extras fall back to group 1, resource 0, not editable and not admin.
		groupId = getIntent().getIntExtra(INTENT_ALBUM_GROUPID, 1);
		resId = getIntent().getLongExtra(INTENT_ALBUM_RESID, 0);
		isEditable = getIntent().getBooleanExtra(INTENT_ALBUM_EDITABLE, false);
		isAdmin = getIntent().getBooleanExtra(INTENT_ALBUM_ISDELETE, false);
		mAdapter = new AlbumAdappter(this);
		mAdapter.setGroupId(groupId);
		mAdapter.setEditEnable(isEditable);
		mAdapter.setResId(resId);
		gvAlbum.setAdapter(mAdapter);
		gvAlbum.setOnItemClickListener(this);
		// The dialog shown here is dismissed inside the requestData callback.
		showLoadingDialog();
		requestData();
		gvAlbum.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
	/**
	 * 执行请求数据的方法
	 */
	public void requestData() {
		HttpAlbumApi httpMyAlbumApi = new HttpAlbumApi(mContext);
		httpMyAlbumApi.getAlbumList(groupId, 0, resId, "1,2", 0, false,
				new HttpResponeListener<GetAlbumResponse>() {
			
			@Override
			public void responeData(GetAlbumResponse response) {
				// The loading dialog is dismissed whether or not a response arrives.
				if(null!=response){
					// addData appends, so any reload must clear the adapter first, as uploadPhoto
					// does, or entries would be doubled.
					mAdapter.addData(response.getEventImgList());
					// 可编辑时第一个条目是上传按钮，不计入张数
					if (isEditable) {
						// Example: editable, with the upload tile plus four photos, gives
						// getCount() 5 and the text "共4张".
						txtTip.setText("共" + (mAdapter.getCount() - 1) + "张");
					} else {
						txtTip.setText("共" + mAdapter.getCount() + "张");
					}
				}
				// 关闭Loading动画
				AlbumActivity.this.dismissLoadingDialog();
			}

		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With uploads on, position 0 is the upload tile. It opens the picker with request code 0,
		// no cropping and at most 9 photos.
		if (isEditable && position == 0) {
			Bundle myBundle = new Bundle();
			myBundle.putBoolean("photo_crop", false);
			myBundle.putInt("photo_max", 9);
			startActivityForResult(this, PhotoPickActivity.class, 0, myBundle);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt(AlbumDetailActivity.INTENT_KEY_CURRPOSITION,
					isEditable ? (position - 1) : position);
			bundle.putBoolean(AlbumDetailActivity.INTENT_KEY_ISADMIN, isAdmin);
			bundle.putLong(AlbumDetailActivity.INTENT_KEY_RESID, resId);
			// The whole adapter list is passed, upload tile included. The detail page drops its
			// first entry when editable.
			bundle.putSerializable(AlbumDetailActivity.INTENT_KEY_DATA, (Serializable) mAdapter.getData());
			bundle.putBoolean(AlbumDetailActivity.INTENT_KEY_EDITABLE, isEditable);
			startActivityForResult(this, AlbumDetailActivity.class, 10002, bundle);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picker results arrive as one string of paths joined by ';'. A missing or blank result
		// uploads nothing.
		if (requestCode == 0 && null != data) {
			String imgPath = data
					.getStringExtra("photo_result");
			LogUtil.e(imgPath + "-----");
			if (null != imgPath && imgPath.trim().length() != 0) {
				String photoPaths[] = imgPath.split(";");
				for (String photoPath : photoPaths) {
					photoList.add(photoPath);
				}
				showLoadingDialog();
				uploadPhoto();
			}
		} else if (requestCode == 10002 && null != data) {
			// Any returned list replaces the adapter's contents, so deletions and praise counts
			// from the detail page show up here. The result code is not compared.
			mAdapter.clearData(false);
			mAdapter.addData((List) data.getSerializableExtra(AlbumDetailActivity.INTENT_KEY_RESULT));
		}
	}

	// 逐张上传，上传成功一张后再上传下一张
	public void uploadPhoto() {
		// Uploads run one at a time. A success with status 0 removes the head and recurses. A null
		// response or a non-zero status ends the chain and clears the rest of the paths from
		// photoList. An empty list reloads the album and sets RESULT_OK.
		if (photoList.size() == 0) {
			showToast("上传成功...");
			mAdapter.clearData(false);
			requestData();
			// Reached only after every queued upload has succeeded.
			setResult(Activity.RESULT_OK);

			// The analytics event is sent only for group 5.
			if (groupId == 5) {
				MobclickAgent.onEvent(mContext,
						MobclickAgentConst.MySpace_Photos_Upload);
			}
			return;
		}
		// Only photoList.get(0) is sent, and the callback decides whether to go on to the next
		// path.
		HttpAlbumApi httpMyAlbumApi = new HttpAlbumApi(mContext);
		httpMyAlbumApi.uploadImgToFile(groupId, 0, resId,
				1,
				0l, "", 0,
				photoList.get(0), "这是一张新图片", false,
				new HttpResponeListener<UploadImgToFileResp>() {

					@Override
					public void responeData(UploadImgToFileResp response) {
						if (null != response) {
							if (response.getStatus() == 0) {
								photoList.remove(0);
								uploadPhoto();
								return;
							}
						}
						photoList.clear();
						AlbumActivity.this.dismissLoadingDialog();
						showToast("上传失败...");
					}

				});
	}
}
