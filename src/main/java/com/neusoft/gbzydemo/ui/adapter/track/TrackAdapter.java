package com.neusoft.gbzydemo.ui.adapter.track;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.neusoft.gbzydemo.entity.TrackEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.track.AbsTrackListViewHolder;

import java.util.List;

/**
 * The track list: each row's holder is chosen from the trace type (text and images, record steps,
 * voice, run). Also remembers the voice tip icon that is playing, so a new play can reset it.
 */
public class TrackAdapter extends CommonAdapter<TrackEntity> {

	private ImageView imgTrackVoice;

	public TrackAdapter(Context context) {
		super(context);
	}

	/**
	 * Empties the list; the caller notifies.
	 */
	public void clearData() {
		clearData(false);
	}

	@Override
	public void setData(List<TrackEntity> list) {
		super.setData(withTimeShow(list));
	}

	@Override
	public void addData(List<TrackEntity> list) {
		super.addData(withTimeShow(list));
	}

	/** Formats each post's time as it comes in, for its row's date. */
	private static List<TrackEntity> withTimeShow(List<TrackEntity> list) {
		for (TrackEntity track : list) {
			track.setTimeShow();
		}
		return list;
	}

	@Override
	public int getViewTypeCount() {
		return AbsTrackListViewHolder.VIEW_TYPE;
	}

	@Override
	public int getItemViewType(int position) {
		return AbsTrackListViewHolder.getViewType(getItem(position).getTraceType());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AbsTrackListViewHolder holder;
		if (convertView == null) {
			holder = AbsTrackListViewHolder.createTrackConverView(mContext, getItemViewType(position));
			holder.setHolderAdapter(this);
			convertView = holder.getConverView();
			convertView.setTag(holder);
		} else {
			holder = (AbsTrackListViewHolder) convertView.getTag();
		}
		holder.setData(position, getItem(position));
		return convertView;
	}

	public ImageView getImgTrackVoice() {
		return imgTrackVoice;
	}

	public void setImgTrackVoice(ImageView imgTrackVoice) {
		this.imgTrackVoice = imgTrackVoice;
	}
}
