package com.neusoft.gbzy.ui.adapter.rungroup;

import android.content.Context;

import com.neusoft.gbzy.entity.rungroup.RepeatActSignCountEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

/**
 * One row a week of a repeating activity's sign-in counts. The rows read the user's role and the
 * activity id from here.
 */
public class RepeatActSignCountAdapter extends CommonAdapter<RepeatActSignCountEntity.RepeatSignCount> {

	private int role;
	private long activityId;

	public RepeatActSignCountAdapter(Context context,
			Class<? extends ViewHolder<RepeatActSignCountEntity.RepeatSignCount>> holder) {
		super(context, holder);
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
}
