/*
 * Lets the user pick a club avatar and returns the choice to the caller as a result. There are two
 * sources: six bundled images shown in a grid, or a cropped photo from PhotoPickActivity. Either
 * way the result carries HEAD_FROM, set to HEAD_FROM_ASSETS or HEAD_FROM_ALBUM, and HEAD_URL, and
 * this screen then finishes. Grid positions map directly to asset file names built from
 * URL_HEAD_NAME.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;

/**
 * 俱乐部头像选择
 */
public class ClubHeadPickActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private TextView btnCancel;
	private TextView btnAlbumPick;
	private GridView gvClubHead;

	private ClubHeadAdapter mHeadAdapter;

	// 来自相册
	public static final int HEAD_FROM_ALBUM = 1;
	// 来自本地
	public static final int HEAD_FROM_ASSETS = 0;
	// 结束结果标识
	public static final String HEAD_FROM = "head_from";
	public static final String HEAD_URL = "head_url";

	/**
	 * Shared asset path prefix. The grid uses it to display each image and onItemClick uses it to
	 * build the returned path.
	 */
	private final String URL_HEAD_NAME = "club/icon_club_head_";
	/**
	 * Request code for the album picker. onActivityResult matches on it.
	 */
	private final int ACTIVITY_RESULT_FOR_PHOTE = 0;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_club_head_pick);
	}

	@Override
	protected void initView() {
		btnCancel = (TextView) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		btnAlbumPick = (TextView) findViewById(R.id.btn_album_pick);
		btnAlbumPick.setOnClickListener(this);

		gvClubHead = (GridView) findViewById(R.id.gv_club_head);
		mHeadAdapter = new ClubHeadAdapter(this);
		gvClubHead.setAdapter(mHeadAdapter);
		gvClubHead.setOnItemClickListener(this);

	}

	@Override
	protected void initData(Bundle savedInstance) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_cancel) {
			finish();
		} else if (id == R.id.btn_album_pick) {
			Bundle bundle = new Bundle();
			// Asks the photo picker to crop the chosen image.
			bundle.putBoolean("photo_crop", true);
			startActivityForResult(this, PhotoPickActivity.class,
					ACTIVITY_RESULT_FOR_PHOTE, bundle);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code and non-null data are checked, not resultCode. If the picker
		// returns no data, this screen stays open.
		if (requestCode == ACTIVITY_RESULT_FOR_PHOTE && data != null) {
			String imgUrl = data
					.getStringExtra("photo_result");
			Intent dlg = new Intent();
			dlg.putExtra(HEAD_FROM, HEAD_FROM_ALBUM);
			dlg.putExtra(HEAD_URL, imgUrl);
			setResult(RESULT_OK, dlg);
			finish();
		}
	}

	private class ClubHeadViewHolder extends ViewHolder {

		private ImageView imgHead;

		public ClubHeadViewHolder(Context context) {
			super(context);
		}

		@Override
		protected void preparedHolder() {
			setHolderView(R.layout.view_griditem_img);
		}

		@Override
		protected void initViewHolder() {
			imgHead = (ImageView) findViewById(R.id.img);
		}

		@Override
		public void setData(int position, Object data) {
			String url = "assets://" + URL_HEAD_NAME + position + ".png";
			ImageLoaderUtil.displayImageDefault(url, imgHead);
		}
	}

	private class ClubHeadAdapter extends CommonAdapter {
		/**
		 * The item count is fixed at 6 and independent of any adapter data, so grid positions are
		 * always 0 to 5.
		 */
		private final int CLUB_HEAD_COUNT = 6;

		public ClubHeadAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ClubHeadViewHolder mClubHeadViewHolder;
			if (convertView == null) {
				mClubHeadViewHolder = new ClubHeadViewHolder(mContext);
				convertView = mClubHeadViewHolder.getConverView();
				convertView.setTag(mClubHeadViewHolder);
			} else {
				mClubHeadViewHolder = (ClubHeadViewHolder) convertView
						.getTag();
			}
			// Null data is passed because the holder builds its image path from the position
			// alone.
			mClubHeadViewHolder.setData(position, null);
			return convertView;
		}

		@Override
		public int getCount() {
			return CLUB_HEAD_COUNT;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The returned path is relative and has no scheme, e.g. position 2 gives
		// "club/icon_club_head_2.png".
		String url = URL_HEAD_NAME + position + ".png";
		Intent dlg = new Intent();
		dlg.putExtra(HEAD_FROM, HEAD_FROM_ASSETS);
		dlg.putExtra(HEAD_URL, url);
		setResult(RESULT_OK, dlg);
		finish();
	}

}
