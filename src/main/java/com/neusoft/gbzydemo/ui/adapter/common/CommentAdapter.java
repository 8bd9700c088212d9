package com.neusoft.gbzydemo.ui.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.gbzydemo.entity.TrackComment;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.common.CommentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment rows of a track, a run or a photo. Type 1 draws them in the colours of the share page.
 */
public class CommentAdapter extends CommonAdapter<TrackComment> {

	private int mType = 0;

	public CommentAdapter(Context context) {
		super(context);
	}

	/**
	 * Set before the rows are made: a holder keeps the type it was built with.
	 */
	public void setType(int type) {
		mType = type;
	}

	/**
	 * Keeps the caller's list itself, so comments it adds later show on the next notify. Null
	 * shows no rows.
	 */
	public void setComments(List<TrackComment> comments) {
		mData = comments != null ? comments : new ArrayList<TrackComment>();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
			holder = new CommentViewHolder(mContext, mType);
			convertView = holder.getConverView();
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		holder.setData(position, mData.get(position));
		return convertView;
	}
}
