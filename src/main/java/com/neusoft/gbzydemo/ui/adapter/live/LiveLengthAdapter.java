package com.neusoft.gbzydemo.ui.adapter.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.gbzydemo.db.dao.RouteAnalysis;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.live.LiveLegtAnalyHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Splits of a live run, newest first: item 0 is the last split passed.
 */
public class LiveLengthAdapter extends CommonAdapter<RouteAnalysis> {

	/** 0 hundred metres, 1 kilometres */
	public int type;

	public LiveLengthAdapter(Context context, Class<? extends ViewHolder<RouteAnalysis>> holderClass) {
		super(context, holderClass);
	}

	/**
	 * data holds the splits in the order they were passed (cumulative length and time); it is
	 * copied, so the caller keeps adding to its own list.
	 */
	public void setData(List<RouteAnalysis> data, int type) {
		this.type = type;
		List<RouteAnalysis> rows = new ArrayList<RouteAnalysis>(data);
		Collections.reverse(rows);
		setData(rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveLegtAnalyHolder holder;
		if (convertView == null) {
			holder = new LiveLegtAnalyHolder(mContext, this);
			convertView = holder.getConverView();
			convertView.setTag(holder);
		} else {
			holder = (LiveLegtAnalyHolder) convertView.getTag();
		}
		// Rows are numbered from getCount() down to 1; the split before a row is the next item.
		RouteAnalysis before = position == getCount() - 1 ? null : mData.get(position + 1);
		holder.setData(getCount() - position, mData.get(position), before);
		return convertView;
	}
}
