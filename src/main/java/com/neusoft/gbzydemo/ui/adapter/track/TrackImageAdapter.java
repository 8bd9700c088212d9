/*
 * Shows the images of one track in a grid. The track id is fixed at construction, and setImages
 * replaces the file list and notifies. Each TrackImageHolder reads the id back through its adapter
 * and builds the image URL from that id and the image's file name before handing it to the image
 * loader.
 */
package com.neusoft.gbzydemo.ui.adapter.track;

import android.content.Context;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.TrackImage;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of one track in a grid; each file is loaded from the track's album by its name.
 */
public class TrackImageAdapter extends CommonAdapter<TrackImage> {

	/**
	 * Set once in the constructor; every cell's URL is built from it.
	 */
	private long mTrackId;

	public TrackImageAdapter(Context context, long trackId) {
		super(context, TrackImageHolder.class);
		mTrackId = trackId;
	}

	public long getTrackId() {
		return mTrackId;
	}

	/**
	 * Keeps the caller's list itself. Null shows no images.
	 */
	public void setImages(List<TrackImage> images) {
		mData = images != null ? images : new ArrayList<TrackImage>();
		notifyDataSetChanged();
	}

	public static class TrackImageHolder extends ViewHolder<TrackImage> {

		private ImageView img;

		public TrackImageHolder(Context context, TrackImageAdapter adapter) {
			super(context, adapter);
		}

		@Override
		protected void preparedHolder() {
			setHolderView(R.layout.view_griditem_track_list_img);
		}

		@Override
		protected void initViewHolder() {
			img = (ImageView) findViewById(R.id.img);
		}

		@Override
		public void setData(int position, TrackImage data) {
			// The cast holds because the holder's constructor accepts only a TrackImageAdapter,
			// and this holder stores that adapter as mAdapter.
			long trackId = ((TrackImageAdapter) mAdapter).getTrackId();
			ImageLoaderUtil.displayImageDefault(ImageUrlUtil.getTrackImageUrl(trackId, data.getmFilename()), img);
		}
	}
}
