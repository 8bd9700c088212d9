/*
 * Binds team-management rows through recycled RunthTeamManagerHolder views and carries the
 * delete-mode flag into each row. Selection lives on the items themselves, so the id string, the
 * count and the local removal all read the same flags and agree until new data replaces the list.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.gbzydemo.entity.ActTeamDetail;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.runth.RunthTeamManagerHolder;

import java.util.Iterator;

public class RunthTeamManagerAdapter extends CommonAdapter<ActTeamDetail> {

	private boolean isDeleteMode;

	public RunthTeamManagerAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RunthTeamManagerHolder teamManagerHolder = null;
		// A holder is built once per row view and kept in its tag, so recycled views reuse it.
		if (convertView == null) {
			teamManagerHolder = new RunthTeamManagerHolder(mContext, this);
			convertView = teamManagerHolder.getConverView();
			convertView.setTag(teamManagerHolder);
		} else {
			teamManagerHolder = (RunthTeamManagerHolder) convertView.getTag();
		}
		teamManagerHolder.setData(position, mData.get(position), isDeleteMode);
		return convertView;
	}

	public void turnToDeleteMode(boolean deleteMode) {
		isDeleteMode = deleteMode;
		notifyDataSetChanged();
	}

	/**
	 * Joins selected team ids with commas, e.g. selected 5 and 8 gives "5,8"; returns an empty
	 * string when nothing is selected.
	 */
	public String getDeleteSelectedTeams() {
		StringBuffer temp = new StringBuffer();
		for (ActTeamDetail teamDetail : mData) {
			if (teamDetail.isSelected()) {
				temp.append(teamDetail.getTeamId() + ",");
			}
		}
		String result = temp.toString();
		// Drops the trailing comma left by the loop.
		if (result.endsWith(",")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}
	
	public int getDeleteTeamCount() {
		int result =0;
		for (ActTeamDetail teamDetail : mData) {
			if (teamDetail.isSelected()) {
				result+=1;
			}
		}
		return result;
	}

	public void deleteTeams() {
		// Removing through the iterator avoids a ConcurrentModificationException from changing the
		// list while iterating.
		Iterator<ActTeamDetail> iterator = mData.iterator();
		while (iterator.hasNext()) {
			ActTeamDetail teamDetail =iterator.next();
			if(teamDetail.isSelected()){
				iterator.remove();
			}
		}
		notifyDataSetChanged();
	}

}
