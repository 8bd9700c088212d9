/*
 * Binds one past online event to a list row, with its name and start date.
 */
package com.neusoft.gbzy.ui.holder.rungroup;

import android.content.Context;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.HistoryEventsEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.HistoryEventsAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;

/**
 * One past online event of a run group: name and start date.
 */
public class HistoryEventsHolder extends ViewHolder<HistoryEventsEntity.HistoryEventsList> {

	private TextView txtName;
	private TextView txtTime;

	public HistoryEventsHolder(Context context, HistoryEventsAdapter adapter) {
		super(context, adapter);
	}

	@Override
	protected void preparedHolder() {
		// Uses the same layout, and so the same view ids, as HistoryActivitiesHolder.
		setHolderView(R.layout.view_listitem_history_activities);
	}

	@Override
	protected void initViewHolder() {
		txtName = (TextView) findViewById(R.id.txt_name);
		txtTime = (TextView) findViewById(R.id.txt_time);
	}

	@Override
	public void setData(int position, HistoryEventsEntity.HistoryEventsList data) {
		txtName.setText(data.getName());
		// The start time is shown as a date only, in the form yyyy/MM/dd.
		txtTime.setText(DateUtil.formatDate(data.getStartTime(), "yyyy/MM/dd"));
	}
}
