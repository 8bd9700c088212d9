/*
 * Text-and-photo post form that builds a TrackCreateRequest and sends it with
 * HttpTrackApi.createTrack. When the server answers with status 0, the chosen photos are uploaded
 * under the returned trace id, and then success is reported to the parent TrackCreateFragment. The
 * location, photo-pick and album-detail screens are started through resultFragment, so their
 * results come back through the parent's forwarding into onActivityResult, which updates the
 * request or the image adapter. While fewer than 9 images are held, the adapter has a placeholder
 * item with no file name at position 0, and the empty check and the upload both take account of
 * it.
 */
package com.neusoft.gbzydemo.ui.fragment.track.create;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.AlbumListItem;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.entity.json.track.TrackCreateRespone;
import com.neusoft.gbzydemo.entity.request.track.TrackCreateRequest;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.async.UploadPhotoService;
import com.neusoft.gbzydemo.ui.activity.common.album.AlbumLocalDetailActivity;
import com.neusoft.gbzydemo.ui.activity.common.location.LocationListActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.adapter.common.ImagesAddAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.holder.track.AbsTrackListViewHolder;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrackCreatePostFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	protected EditText edtContent;

	protected Button btnPost;

	protected TextView txtLocation;

	protected RelativeLayout relLocation;

	protected ImagesAddAdapter imagesAddAdapter;

	/**
	 * initData replaces this object, and location results later update the replacement.
	 */
	protected TrackCreateRequest postCreateRequest = new TrackCreateRequest();

	protected GridView gvImgs;

	protected ScrollView scvBackground;

	/**
	 * Request codes used to tell the location, photo-pick and image-delete results apart when the
	 * parent forwards them.
	 */
	protected final int ACTIVITY_RESULT_FOR_LOCATION = 0;

	protected final int ACTIVITY_FOR_RESULT_IMAGE = 1;
	
	protected final int ACTIVITY_FOR_DELETE_IMAGE = 2;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_create_post);
	}

	@Override
	protected void initView() {
		edtContent = (EditText) findViewById(R.id.edt_content);
		relLocation = (RelativeLayout) findViewById(R.id.rel_location);
		relLocation.setOnClickListener(this);
		txtLocation = (TextView) findViewById(R.id.txt_location);
		btnPost = (Button) findViewById(R.id.btn_post);
		btnPost.setOnClickListener(this);

		gvImgs = (GridView) findViewById(R.id.gv_imgs);
		gvImgs.setVisibility(View.VISIBLE);
		gvImgs.setOnItemClickListener(this);
		
		scvBackground = (ScrollView)findViewById(R.id.sv_background);
		scvBackground.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					UItools.hideSoftInput(getActivity(), scvBackground);
				}
				// Returning false lets the scroll view still handle the touch after the keyboard
				// is hidden.
				return false;
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		txtLocation.setText(LatlngUtil.getLocation());

		imagesAddAdapter = new ImagesAddAdapter(getActivity());
		gvImgs.setAdapter(imagesAddAdapter);
		postCreateRequest.setTraceType(AbsTrackListViewHolder.TYPE_TRACK_PERSON_WORDS_IMAGE);

		// A fresh request seeded with the user id and the current location, which a location
		// result may later override.
		postCreateRequest = new TrackCreateRequest();
		postCreateRequest.setUserId(AppContext.getInstance().getUserId_2());
		postCreateRequest.setTraceType(AbsTrackListViewHolder.TYPE_TRACK_PERSON_WORDS);
		postCreateRequest.setLat(LatlngUtil.getLat());
		postCreateRequest.setLng(LatlngUtil.getLng());
		postCreateRequest.setSiteName(LatlngUtil.getLocation());

	}

	/**
	 * The fragment that starts a screen for its result: the parent where there is one, else this
	 * one (RunthTrackCreateActivity holds it directly).
	 */
	private Fragment resultFragment() {
		return getParentFragment() != null ? getParentFragment() : this;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.rel_location) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), LocationListActivity.class);
			resultFragment().startActivityForResult(intent,
					ACTIVITY_RESULT_FOR_LOCATION);
		} else if (id == R.id.btn_post) {

			onCreatePostTrack();
		}
	}

	protected void onCreatePostTrack() {

		// 文本内容
		if (TextUtils.isEmpty(edtContent.getText().toString())) {
			postCreateRequest.setContent("");
		} else {
			postCreateRequest.setContent(edtContent.getText().toString().trim());
		}
		postCreateRequest.setTag(0);
		postCreateRequest.setOperateType(0);

		// The time is sent in seconds since the epoch.
		postCreateRequest.setTime(System.currentTimeMillis()/1000);

		// A size of 1 means only the placeholder is present; for example, text of two spaces trims
		// to "" and is rejected when no photo was added.
		if (TextUtils.isEmpty(postCreateRequest.getContent())
				&& imagesAddAdapter.getData().size() == 1) {
			showToast("请输入文字或选择图片");
		} else if (!txtLocation.getText().toString().equals("不显示位置") && postCreateRequest.getSiteName().equals("")) {
			Toast.makeText(getActivity(), "请选择位置信息", Toast.LENGTH_SHORT).show();
		} else {
			HttpTrackApi.getInstance(getActivity()).createTrack(
					postCreateRequest, new HttpResponeListener<TrackCreateRespone>() {

						@Override
						public void responeData(TrackCreateRespone t) {
							// Photos are uploaded only after the server returns status 0; a null
							// response or any other status only shows a failure toast.
							if (t != null) {
								if (t.getStatus() == 0) {
									MobclickAgent.onEvent(getActivity(), MobclickAgentConst.Geji_Post_Release);
									uploadPhoto(t);
								} else {
									showToast("创建失败");
								}
							} else {
								showToast("创建失败");
							}
						}
					});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null entity means the user chose not to show a location, so the coordinates fall back
		// to the current ones and the site name is cleared.
		if (requestCode == ACTIVITY_RESULT_FOR_LOCATION && data != null) {

			LocationListEntity le = (LocationListEntity) data
					.getSerializableExtra("location");
			if (le != null) {
				postCreateRequest.setLat(le.getLat());
				postCreateRequest.setLng(le.getLng());
				postCreateRequest.setSiteName(le.getAddress());
				txtLocation.setText(le.getAddress());
			} else {
				postCreateRequest.setLat(LatlngUtil.getLat());
				postCreateRequest.setLng(LatlngUtil.getLng());
				postCreateRequest.setSiteName("");
				txtLocation.setText("不显示位置");
			}

		} else if (requestCode == ACTIVITY_FOR_RESULT_IMAGE && data != null) {
			// The picker returns paths joined by ';'; for example "a;b;" splits into two items
			// because Java's split drops trailing empty strings.
			String imageUrls = data.getStringExtra("photo_result");
			List<AlbumListItem> listItems = new ArrayList<AlbumListItem>();
			for (String url : imageUrls.split(";")) {
				AlbumListItem albumListItem = new AlbumListItem();
				if (!url.equals("")) {
					albumListItem.setFilename(url);
				}
				listItems.add(albumListItem);
			}
			imagesAddAdapter.addImages(listItems);
		} else if(requestCode == ACTIVITY_FOR_DELETE_IMAGE && data != null){
			// The detail screen returns the whole list after deletions, which replaces the
			// adapter's data.
			List<AlbumListItem> listItems = (List<AlbumListItem>) data.getSerializableExtra("result");
			imagesAddAdapter.setImages(listItems);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the add slot while the placeholder is there.
		if (position == 0 && TextUtils.isEmpty(imagesAddAdapter.getItem(0).getFilename())) {
			Intent intent = new Intent(getActivity(), PhotoPickActivity.class);
			intent.putExtra("photo_crop", false);
			// Same limit as in the image child: the count includes the placeholder, so only the
			// placeholder gives 9.
			intent.putExtra("photo_max", 9 - imagesAddAdapter.getCount() + 1);
			resultFragment().startActivityForResult(intent,
					ACTIVITY_FOR_RESULT_IMAGE);
		} else {
			Intent intent = new Intent(getActivity(),
					AlbumLocalDetailActivity.class);
			// While the add slot (no file name) is at position 0, the position is shifted down by
			// one to skip it.
			if (TextUtils.isEmpty(imagesAddAdapter.getItem(0).getFilename())) {
				// Example: tapping position 3 with the placeholder present opens image index 2.
				intent.putExtra("curr_p", (position - 1));
			} else {
				intent.putExtra("curr_p", position);
			}
			intent.putExtra("data", (Serializable) imagesAddAdapter.getData());
			resultFragment().startActivityForResult(intent, ACTIVITY_FOR_DELETE_IMAGE);
		}
	}

	protected void uploadPhoto(TrackCreateRespone t) {

		StringBuilder imageUrls = new StringBuilder();
		List<AlbumListItem> listItems = imagesAddAdapter.getData();
		// Below 9 items the first entry is the placeholder, so it is dropped before the paths are
		// joined.
		if (imagesAddAdapter.getData().size() < 9) {
			listItems.remove(0);
		}
		for (AlbumListItem listItem : listItems) {

			imageUrls.append(listItem.getFilename());
			imageUrls.append(";");
		}
		// No photos means the post is complete at once, without an upload.
		if (imageUrls.toString().length() == 0) {
			
			onCreateSuccess();
			
		} else {
			try {
				// A trace id that is not a number throws and is caught below, so neither the
				// loading dialog nor the success call happens.
				long trackId = Long.parseLong(t.getTraceId());
				showLoadingDialog();
				UploadPhotoService uploadPhotoService = new UploadPhotoService(
						new UploadPhotoService.OnUploadListener() {

							@Override
							public void onUploadFinish() {

								// The callback is skipped if the fragment is no longer attached to
								// an activity.
								if (getActivity() != null) {

									showToast("创建成功");
									MobclickAgent.onEvent(getActivity(), MobclickAgentConst.Geji_Post_UploadPhotos);
									onCreateSuccess();
									dismissLoadingDialog();
								}
							}

							@Override
							public void onFinish(int successCount) {
							}
						});
				// The photos are sent under the track id as one ';'-joined string, for example
				// "a;b;".
				uploadPhotoService.uploadPhotos(7, trackId,
						imageUrls.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Assumes the parent fragment is a TrackCreateFragment.
	 */
	protected void onCreateSuccess(){
		
		((TrackCreateFragment) getParentFragment()).onCreateSuccess();
	}
}
