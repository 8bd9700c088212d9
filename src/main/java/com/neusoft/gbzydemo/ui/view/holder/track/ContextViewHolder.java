/*
 * Shows text, image and default system-message tracks on top of the shared row built by
 * AbsTrackListViewHolder. setData first lets the base class bind the common views, then fills the
 * body text, coordinates and place name, and calls setImageInfo. setImageInfo chooses between a
 * single image view and a grid based on the trace type and image count. That choice also overrides
 * the type icon the base class set. Taps on the single image or on a grid cell open the gallery on
 * that image.
 */
package com.neusoft.gbzydemo.ui.view.holder.track;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuGridView;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.TrackEntity;
import com.neusoft.gbzydemo.entity.TrackImage;
import com.neusoft.gbzydemo.ui.activity.common.album.TrackGalleryActivity;
import com.neusoft.gbzydemo.ui.adapter.track.TrackImageAdapter;
import com.neusoft.gbzydemo.ui.view.widget.CollapsibleTextView;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 文字信息
 */
public class ContextViewHolder extends AbsTrackListViewHolder {

	/**
	 * Coordinate line, built from latitude and longitude in setData.
	 */
	private TextView txtCo;
	private TextView txtLocation;
	private NeuGridView gvImgs;
	private ImageView imgForOne;
	private CollapsibleTextView txtContext;

	public ContextViewHolder(Context context) {
		super(context);

	}

	@Override
	protected void preparedHolder() {
		
		setHolderView(R.layout.view_listitem_track_context);
	}

	@Override
	protected void initViewHolder() {
		super.initViewHolder();

		txtContext = (CollapsibleTextView) findViewById(R.id.txt_context);

		txtCo = (TextView) findViewById(R.id.txt_coordinate);

		txtLocation = (TextView) findViewById(R.id.txt_location);

		gvImgs = (NeuGridView) findViewById(R.id.gv_imgs);
		gvImgs.setOnItemClickListener(this);
		// Single-image view, shared by the medal picture of type 0 and the one-photo case. Its
		// padding and clickability are reset on every bind because holders are reused.
		imgForOne = (ImageView) findViewById(R.id.img_for_1);
		imgForOne.setOnClickListener(this);

	}

	@Override
	public void setData(int position, TrackEntity trackEntity) {
		// super.setData runs first so trackEntity is set and setImageInfo below can override the
		// icon from setTypeIcon.
		super.setData(position, trackEntity);

		txtContext.setText(trackEntity.getContent());
		// Text hides only when the content is exactly empty; the lines below need non-null content
		// and site name.
		txtContext.setVisibility(trackEntity.getContent().equals("") ? View.GONE
				: View.VISIBLE);
		txtCo.setText(LatlngUtil.convertToSexagesimal(trackEntity.getLat())
				+ "N "
				+ LatlngUtil.convertToSexagesimal(trackEntity.getLng()) + "E");
		// The coordinate line hides only when latitude is exactly 0; longitude is not checked.
		txtCo.setVisibility(trackEntity.getLat() == 0d ? View.GONE
				: View.VISIBLE);
		txtLocation.setText(trackEntity.getSiteName());
		txtLocation.setVisibility(trackEntity.getSiteName().equals("") ? View.GONE
						: View.VISIBLE);

		setImageInfo();

	}

	/** 设置图片. */
	private void setImageInfo() {

		// Types 1 and 2 share one branch; type 0 shows the medal icon for the route; other types
		// leave both image views as the previous binding left them.
		switch (trackEntity.getTraceType()) {
		case AbsTrackListViewHolder.TYPE_TRACK_CONTEXT_SYSTEM_DEFAULT:// 默认系统消息
			imgType.setImageResource(R.drawable.icon_track_item_type_text);
			imgForOne.setVisibility(View.VISIBLE);
			gvImgs.setVisibility(View.GONE);
			imgForOne.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String medalUrl = ImageUrlUtil.getMedalIconUrl(1, ""
					+ trackEntity.getRouteId());
			ImageLoaderUtil.displayImageDefault(medalUrl, imgForOne);
			// Type 0 adds 10dp vertical padding and disables taps; the one-image branch sets both
			// back, so a reused holder does not keep the medal layout.
			imgForOne.setPadding(imgForOne.getPaddingLeft(),
					ScreenUtil.dp2px(mContext, 10), imgForOne.getPaddingRight(),
					ScreenUtil.dp2px(mContext, 10));
			imgForOne.setClickable(false);
			break;
		case AbsTrackListViewHolder.TYPE_TRACK_PERSON_WORDS_IMAGE:// 只有图片
		case AbsTrackListViewHolder.TYPE_TRACK_PERSON_WORDS:// 只有文字

			// Icon choice: no text means image, text means news; an empty image list below then
			// replaces either with the text icon.
			if (TextUtils.isEmpty(trackEntity.getContent())) {
				imgType.setImageResource(R.drawable.icon_track_item_type_image);
			} else {
				imgType.setImageResource(R.drawable.icon_track_item_type_news);
			}

			if (trackEntity.getmList().size() == 0) {
				imgType.setImageResource(R.drawable.icon_track_item_type_text);
				imgForOne.setVisibility(View.GONE);
				gvImgs.setVisibility(View.GONE);
			} else if (trackEntity.getmList().size() == 1) {
				imgForOne.setVisibility(View.VISIBLE);
				gvImgs.setVisibility(View.GONE);
				imgForOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
				String url = ImageUrlUtil.getTrackImageUrl(
						trackEntity.getTraceId(), trackEntity.getmList().get(0)
								.getmFilename());
				ImageLoaderUtil.displayImageDefault(url, imgForOne);
				imgForOne.setPadding(imgForOne.getPaddingLeft(), 0,
						imgForOne.getPaddingRight(), 0);
				imgForOne.setClickable(true);
			} else {
				// A new adapter is made on each bind, tied to this trace id for building image
				// URLs.
				TrackImageAdapter imageAdapter = new TrackImageAdapter(
						mContext, trackEntity.getTraceId());
				gvImgs.setAdapter(imageAdapter);
				imgForOne.setVisibility(View.GONE);
				gvImgs.setVisibility(View.VISIBLE);

				// Exactly 4 images give a 2-column grid 150dp wide (2×2); any other count of 2 or
				// more uses 3 columns at 230dp, so 5 images fill a row of 3 and a row of 2.
				if (trackEntity.getmList().size() == 4) {
					gvImgs.setNumColumns(2);
					android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.width = ScreenUtil.dp2px(mContext, 150);
					gvImgs.setLayoutParams(layoutParams);
				} else {
					gvImgs.setNumColumns(3);
					android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.width = ScreenUtil.dp2px(mContext, 230);
					gvImgs.setLayoutParams(layoutParams);
				}

				imageAdapter.setImages(trackEntity.getmList());

			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// super handles the shared ids first; only the single-image id is added here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_for_1:
			startTrackGallery(0);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// super handles comment taps; grid taps open the gallery at the tapped index.
		super.onItemClick(parent, view, position, id);
		switch (parent.getId()) {
		case R.id.gv_imgs:
			startTrackGallery(position);
			break;
		default:
			break;
		}
	}

	/**
	 * Passes the track id, the full image list and the start index, so the gallery can page
	 * through every image starting at the tapped one.
	 */
	private void startTrackGallery(int position) {
		List<TrackImage> imgList = trackEntity.getmList();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putLong("track_id", trackEntity.getTraceId());
		bundle.putSerializable("image_entity", (Serializable) imgList);
		bundle.putInt("image_position", position);
		intent.putExtras(bundle);
		intent.setClass(mContext, TrackGalleryActivity.class);
		mContext.startActivity(intent);

	}

}
