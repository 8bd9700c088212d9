/*
 * Reuses the one-time activity detail tab for an activity that repeats on week days. It swaps the
 * layout and points booking, sign-in and rating at today instead of "0". It also adds a repeat-day
 * line, shows the repeat days in the time text and opens the weekly sign-in count screen.
 */
package com.neusoft.gbzy.ui.fragment.rungroup.act;

import android.content.Intent;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RunGroupActDetail;
import com.neusoft.gbzy.ui.activity.rungroup.act.sign.RepeatActSignCountActivity;
import com.neusoft.gbzy.utils.RunGroupUtil;
import com.neusoft.gbzydemo.utils.DateUtil;

/**
 * The detail tab of an activity that repeats on some week days. Booking and sign-in are for
 * today; the sign-in counts are a table a week.
 */
public class RunGroupActDetailRepeatFragment extends RunGroupActDetailSingleFragment {

	public static RunGroupActDetailRepeatFragment newInstance(RunGroupActDetail detail, long actId) {
		RunGroupActDetailRepeatFragment fragment = new RunGroupActDetailRepeatFragment();
		fragment.setArguments(args(detail, actId));
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_run_group_act_repeat_detail;
	}

	@Override
	protected String getActDate() {
		// Gives today's date as eight digits, year then month then day, which is sent with each
		// booking, sign-in and rating request.
		return DateUtil.formatDate(getActDay(), "yyyyMMdd");
	}

	@Override
	protected long getActDay() {
		// Returns seconds rather than milliseconds, the unit of startTime, which the parent
		// returns here. AppointUserActivity receives this value.
		return System.currentTimeMillis() / 1000;
	}

	@Override
	protected void refreshUI() {
		super.refreshUI();
		((TextView) findViewById(R.id.txt_repeat_day)).setText("重复：" + RunGroupUtil.getRepeatDaySet(mActDetail.repeatDay));
	}

	@Override
	protected String getTimeText() {
		return "时间：" + RunGroupUtil.getActRepeatDay(mActDetail.repeatDay) + " "
				+ DateUtil.formatDate(mActDetail.startTime, "HH:mm");
	}

	@Override
	protected void onSignCountAction() {
		Intent intent = new Intent(getActivity(), RepeatActSignCountActivity.class);
		intent.putExtra("act_id", mActId);
		intent.putExtra("role", mActDetail.role);
		intent.putExtra("startTime", mActDetail.startTime);
		startActivity(intent);
	}
}
