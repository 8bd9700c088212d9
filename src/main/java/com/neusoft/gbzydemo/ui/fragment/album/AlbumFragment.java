/*
 * Shows an album's photos in a grid. It reads the group, photo id, edit flag and admin flag from
 * the host activity's intent, loads the photo list, and reports the photo count to the host
 * through OnAlbumCountListener, which onAttach requires the host to implement. When the album is
 * editable, grid position 0 is the add-image tile, so counts and click positions are shifted by
 * one. Picked photos come back as one semicolon-separated string of paths. Those paths are queued
 * in photoList and uploaded one at a time by uploadPhoto, and then the grid is reloaded. A result
 * from the detail screen replaces the adapter's data.
 */
package com.neusoft.gbzydemo.ui.fragment.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshBase;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshGridView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.json.GetAlbumResponse;
import com.neusoft.gbzydemo.entity.json.UploadImgToFileResp;
import com.neusoft.gbzydemo.http.ex.HttpAlbumApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.common.album.AlbumDetailActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.adapter.common.album.AlbumAdappter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册页面
 */
public class AlbumFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
	//相册所属相册id
	public static final String INTENT_ALBUM_GROUPID = "groupId";
	//相册所属相册id下的相片id
	public static final String INTENT_ALBUM_RESID = "resId";
	//相册是否可编辑，false表示只可以浏览；true表示可以添加和删除相片。未传时为false
	public static final String INTENT_ALBUM_EDITABLE = "isEditable";
	//是否是管理员
	public static final String INTENT_ALBUM_ISDELETE = "isAdmin";
	
	@Deprecated
	public static final String INTENT_ALBUM_FROM = "from";
	@Deprecated
	public static final String INTENT_ALBUM_FROMID = "fromId";
	@Deprecated
	public static final String INTENT_ALBUM_TAG = "tag";

	/**
	 * Falls back to 1 when the intent carries no groupId extra.
	 */
	private int groupId;	// 相册id，相册分类id。
	private long resId;		// 相片id
	/**
	 * initData overwrites this from the intent, and a missing extra gives false, so true holds
	 * only until initData runs.
	 */
	private boolean isEditable = true;
	private boolean isAdmin = false;

	private PullToRefreshGridView gvAlbum;

	private AlbumAdappter mAdapter;

	/**
	 * Queue of local file paths waiting to be uploaded; index 0 is the one currently being sent.
	 */
	private List<String> photoList = new ArrayList<String>();
	@Override
	protected void prepareCreate(Bundle savedInstanceState)
	{
		setFragmentContentView(R.layout.fragment_album);
	}

	@Override
	protected void initView()
	{
		gvAlbum = ((PullToRefreshGridView) findViewById(R.id.gv_photo));
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		groupId  = getActivity().getIntent().getIntExtra(INTENT_ALBUM_GROUPID, 1);
		resId = getActivity().getIntent().getLongExtra(INTENT_ALBUM_RESID, 0);
		isEditable = getActivity().getIntent().getBooleanExtra(INTENT_ALBUM_EDITABLE, false);
		isAdmin = getActivity().getIntent().getBooleanExtra(INTENT_ALBUM_ISDELETE, false);
		mAdapter = new AlbumAdappter(getActivity());
		mAdapter.setGroupId(groupId);
		//相册是否可编辑,决定AddImageView是否显示
		mAdapter.setEditEnable(isEditable);
		mAdapter.setResId(resId);
		gvAlbum.setAdapter(mAdapter);

		gvAlbum.setOnItemClickListener(this);

		// The first load happens here, and pull-to-refresh is then turned off, so later reloads
		// come only from uploadPhoto.
		requestData();
		gvAlbum.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
	public interface OnAlbumCountListener
	{
		public void onCount(int count);
	}
	
	/**
	 * Assigned in onAttach; requestData's callback calls it on every non-null response.
	 */
	OnAlbumCountListener mListener;
	
	/** 获取相册照片列表，类别为"1,2" */
	public void requestData()
	{
		// New images are appended to whatever the adapter already holds, so callers that want a
		// fresh list clear the adapter first, as uploadPhoto does.
		new HttpAlbumApi(getActivity()).getAlbumList(groupId, 0, resId, "1,2", 0, false,
				new HttpResponeListener<GetAlbumResponse>()
				{
					@Override
					public void responeData(GetAlbumResponse response)
					{
						if (response != null )
						{
							mAdapter.addData(response.getEventImgList());
							// The add tile takes one adapter slot, so an editable album with 4
							// photos has an adapter count of 5 and reports 4.
							if (isEditable)
							{
								mListener.onCount(mAdapter.getCount()-1);
							}
							else
							{
								mListener.onCount(mAdapter.getCount());
							}
							
						}
					}
				});
	}

	/** 添加相片或跳转到相册大图 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Position 0 is the add tile only when editing is enabled; otherwise it is the first
		// photo.
		if(isEditable && position == 0)
		{
			Bundle bundle = new Bundle();
			bundle.putBoolean("photo_crop", false);
			bundle.putInt("photo_max", 9);
			// Request code 0 is the one onActivityResult treats as a photo-pick result.
			startActivityForResult(getActivity(), PhotoPickActivity.class, 0);
		}
		else{
			Bundle b = new Bundle();
			// Removes the add-tile offset: in an editable album, grid position 3 opens photo index
			// 2.
			b.putInt("curr_p", isEditable ? position - 1 : position);
			b.putBoolean("isAdmin", isAdmin);
			b.putLong("resId", resId);
			// The adapter's list must be Serializable, or this cast throws.
			b.putSerializable("data", (Serializable) mAdapter.getData());
			b.putBoolean("isEditAble", isEditable);
			// Request code 10002 is the one onActivityResult treats as the detail screen's
			// returned list.
			startActivityForResult(getActivity(), AlbumDetailActivity.class, 10002, b);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && data != null)
		 {
			 String photos = data.getStringExtra("photo_result");
			 LogUtil.e(photos+"-----");
			 // A null or blank result starts no upload and shows no loading dialog.
			 if (photos != null && photos.trim().length() != 0)
			 {
				 // For example, "a;b;c" appends three paths after any paths still queued.
				 String[] file = photos.split(";");
					for (String path : file)
					{
						photoList.add(path);
					}
					showLoadingDialog();
					uploadPhoto();
			 }
		 }
		else if(requestCode == 10002 && data != null)
		{
			// The list sent back by the detail screen replaces the current data instead of being
			// appended to it.
			mAdapter.clearData(false);
			mAdapter.addData((List) data.getSerializableExtra("result"));
		}
	}
	
	/**
	 * Uploads run one at a time. Each success removes the head of photoList and calls this again.
	 * When the list is empty, the album reloads from scratch and the host is marked RESULT_OK. A
	 * response that is null or has a non-zero status empties the list, says so and ends the chain.
	 */
	public void uploadPhoto(){
		if(photoList.size() == 0){
			dismissLoadingDialog();
			showToast("上传成功...");
			mAdapter.clearData(false);
			requestData();
			getActivity().setResult(Activity.RESULT_OK);
			// Only uploads into group 5 record an analytics event.
			if(groupId ==5)
			{
				//个人相册上传图片
				MobclickAgent.onEvent(getActivity(), MobclickAgentConst.MySpace_Photos_Upload);
			}
		}else{
			// Sends the head of the queue; it stays in photoList until a successful response
			// removes it.
			new HttpAlbumApi(getActivity()).uploadImgToFile(groupId,0, resId,1,0L,"",0,photoList.get(0),"这是一张新图片",false,
					new HttpResponeListener<UploadImgToFileResp>()
					{
						@Override
						public void responeData(UploadImgToFileResp response)
						{
							if (response != null && response.getStatus()==0)
							{
								photoList.remove(0);
								uploadPhoto();
							} else {
								photoList.clear();
								AlbumFragment.this.dismissLoadingDialog();
								showToast("上传失败...");
							}
						}
					});
		}
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// If the host does not implement OnAlbumCountListener, the cast fails and is rethrown
			// with the host's name in the message.
			mListener = (OnAlbumCountListener) activity;
		} catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}
}
