/*
 * Lists records waiting for upload in a sticky list with two kinds of row and two headers. A row's
 * type field chooses both its view type and its header id. Type 0 uses RunChachHolder, which is
 * also given this adapter, and any other type uses RunDayChachHolder. Rows of one type must be
 * adjacent, since a header shows once for each run of equal ids. num is only stored and returned
 * here.
 */
package com.neusoft.gbzydemo.ui.adapter.run;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.app.ui.listview.stickylist.StickyListAdapter;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.run.RunCacheEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.run.RunChachHolder;
import com.neusoft.gbzydemo.ui.view.holder.run.RunDayChachHolder;

/**
 * The records waiting for upload: first the runs (type 0, the first num rows), under one header,
 * then the days' step records (type 1) under another.
 */
public class RunChachAdapter extends CommonAdapter<RunCacheEntity> implements StickyListAdapter {

	private int num;

	public RunChachAdapter(Context context) {
		super(context);
	}

	/** The number of runs, which come first. */
	public void setNum(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any type other than 0 maps to 1. This keeps the view type within the 2 that
		// getViewTypeCount reports, and a recycled view then always carries the holder kind that
		// the cast below expects.
		return mData.get(position).getType() == 0 ? 0 : 1;
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder<RunCacheEntity> vh;
		if (convertView == null) {
			if (getItemViewType(position) == 0) {
				vh = new RunChachHolder(mContext, this);
			} else {
				vh = new RunDayChachHolder(mContext);
			}
			convertView = vh.getConverView();
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder<RunCacheEntity>) convertView.getTag();
		}
		vh.setData(position, mData.get(position));
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_listheader_runcache, parent, false);
		}
		// The header keeps no tag, so findViewById runs on every call.
		TextView txt = (TextView) convertView.findViewById(R.id.txt_tip);
		// Id 0 shows the runs' header text, and the other id shows the days'.
		txt.setText(getHeaderId(position) == 0 ? R.string.run_cache_header_route : R.string.run_cache_header_day);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		return mData.get(position).getType() == 0 ? 0 : 1;
	}
}
