/*
 * Binds one past run group item to a list row, with its name and start date.
 */
package com.neusoft.gbzy.ui.holder.rungroup;

import android.content.Context;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.ClubHistoryEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.HistoryActivitiesAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;

/**
 * One past activity (or one album of the photo wall) of a run group: name and date.
 */
public class HistoryActivitiesHolder extends ViewHolder<ClubHistoryEntity.ClubHistoryList> {

	private TextView txtName;
	private TextView txtTime;

	public HistoryActivitiesHolder(Context context, HistoryActivitiesAdapter adapter) {
		super(context, adapter);
	}

	@Override
	protected void preparedHolder() {
		// Shares its layout with HistoryEventsHolder, which finds the same txt_name and txt_time
		// views.
		setHolderView(R.layout.view_listitem_history_activities);
	}

	@Override
	protected void initViewHolder() {
		txtName = (TextView) findViewById(R.id.txt_name);
		txtTime = (TextView) findViewById(R.id.txt_time);
	}

	@Override
	public void setData(int position, ClubHistoryEntity.ClubHistoryList data) {
		txtName.setText(data.getName());
		// Only the date part of the start time is shown, with no clock time.
		txtTime.setText(DateUtil.formatDate(data.getStartTime(), "yyyy/MM/dd"));
	}
}
