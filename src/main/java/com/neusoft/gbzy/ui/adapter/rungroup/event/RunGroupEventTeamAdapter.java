/*
 * Fills a list with team rows, one ActTeamsResp.ActTeam per position, by passing each team and its
 * position to a RunGroupEventTeamHolder. A holder is created only when the list offers no recycled
 * view, and is then kept in that view's tag for later reuse.
 */
package com.neusoft.gbzy.ui.adapter.rungroup.event;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.gbzy.http.resp.rungroup.event.ActTeamsResp;
import com.neusoft.gbzy.ui.holder.rungroup.event.RunGroupEventTeamHolder;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;

public class RunGroupEventTeamAdapter extends CommonAdapter<ActTeamsResp.ActTeam> {

	/**
	 * Fixed at construction; every holder this adapter creates receives the same value, so
	 * switching modes needs a new adapter.
	 */
	private boolean isRank;
	public RunGroupEventTeamAdapter(Context context,boolean rank) {
		super(context);
		isRank=rank;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RunGroupEventTeamHolder mTeamHolder;
		if (convertView == null) {
			mTeamHolder = new RunGroupEventTeamHolder(mContext,isRank);
			convertView = mTeamHolder.getConverView();
			convertView.setTag(mTeamHolder);
		} else {
			mTeamHolder = (RunGroupEventTeamHolder) convertView.getTag();
		}
		mTeamHolder.setData(position, mData.get(position));		
		return convertView;
		
	}



}
