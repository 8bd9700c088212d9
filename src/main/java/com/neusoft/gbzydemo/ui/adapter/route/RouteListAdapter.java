/*
 * Renders route list rows by delegating each row to a RouteListViewHolder, which is stored in the
 * row view's tag so recycled rows reuse it. The adapter also stores an integer route list type for
 * callers to set and read.
 */
package com.neusoft.gbzydemo.ui.adapter.route;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.gbzydemo.entity.json.route.RouteItem;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.route.RouteListViewHolder;

public class RouteListAdapter extends CommonAdapter<RouteItem> {
	/**
	 * Starts at 0 until setRouteListType is called; nothing in this adapter reads it, and the
	 * holder receives this adapter.
	 */
	private int mRouteListType;
	public RouteListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        RouteListViewHolder holder;
        // Only a fresh row builds a holder; a recycled row already carries one in its tag.
        if (convertView == null) {
        	holder = new RouteListViewHolder(mContext, this);
        	convertView = holder.getConverView();
        	convertView.setTag(holder);
        } else {
            holder = (RouteListViewHolder)convertView.getTag();
        }
        holder.setData(position, mData.get(position));
        return convertView;
	}
	
	public int getRouteListType() {
		return mRouteListType;
	}
	public void setRouteListType(int mType) {
		this.mRouteListType = mType;
	}
}
