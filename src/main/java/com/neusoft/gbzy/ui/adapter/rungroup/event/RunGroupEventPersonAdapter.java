/*
 * Fills a list with member rows, one ActMemberEntity per position, by handing each entity and its
 * position to a RunGroupEventPersonViewHolder. A recycled row view carries its holder in its tag,
 * so holders are built only when no view is offered for reuse.
 */
package com.neusoft.gbzy.ui.adapter.rungroup.event;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.gbzy.entity.rungroup.event.ActMemberEntity;
import com.neusoft.gbzy.ui.holder.rungroup.event.RunGroupEventPersonViewHolder;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;

public class RunGroupEventPersonAdapter extends CommonAdapter<ActMemberEntity> {

	/**
	 * Set once in the constructor and given to each new holder; it cannot change for rows already
	 * created.
	 */
	private boolean isRank;
	
	public RunGroupEventPersonAdapter(Context context,boolean start) {
		super(context);
		isRank=start;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RunGroupEventPersonViewHolder holder;
		if (convertView == null) {
			holder = new RunGroupEventPersonViewHolder(mContext,isRank);
			convertView = holder.getConverView();
			convertView.setTag(holder);
		} else {
			holder = (RunGroupEventPersonViewHolder) convertView.getTag();
		}
		holder.setData(position, mData.get(position));		
		return convertView;
	}

}
