package com.neusoft.gbzydemo.ui.view.holder.run;

import android.content.Context;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.RouteAnalysis;
import com.neusoft.gbzydemo.ui.adapter.run.RunStepAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

/**
 * A row of the run screen's cadence page: the steps a minute between two half-minute rows (or
 * from the start to the first), and the running time it ends at.
 */
public class RunStepAnalyHolder extends ViewHolder<RouteAnalysis> {

	private TextView txtNum;
	private TextView txtStep;
	private TextView txtUnit;
	private TextView txtTime;
	private RunStepAdapter mAdapter;

	public RunStepAnalyHolder(Context context, RunStepAdapter adapter) {
		super(context, adapter);
		mAdapter = adapter;
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.fragment_run_list_item_1);
	}

	@Override
	protected void initViewHolder() {
		txtNum = (TextView) findViewById(R.id.txt_num);
		txtStep = (TextView) findViewById(R.id.txt_run_step);
		txtUnit = (TextView) findViewById(R.id.txt_run_unit);
		txtTime = (TextView) findViewById(R.id.txt_run_time);
	}

	/**
	 * @param position the row's number, counted from the start
	 * @param data the earlier row
	 * @param pre the later row, or null for the first half minute
	 */
	public void setData(int position, RouteAnalysis data, RouteAnalysis pre) {
		int steps;
		int time;
		int end;
		if (pre == null) {
			steps = data.getStep();
			time = data.getTime();
			end = data.getTime();
		} else {
			steps = pre.getStep() - data.getStep();
			time = pre.getTime() - data.getTime();
			end = pre.getTime();
		}
		txtNum.setText(String.valueOf(position));
		txtStep.setText(String.valueOf(time > 0 ? Math.max(0, steps) * 60 / time : 0));
		txtTime.setText(RunDataFormatUtil.getTimeFormater(end, false));
		int color = mContext.getResources().getColor(mAdapter.mLock ? android.R.color.white : R.color.run_lock_six_tip);
		txtStep.setTextColor(color);
		txtUnit.setTextColor(color);
		txtTime.setTextColor(color);
	}

	@Override
	public void setData(int position, RouteAnalysis data) {
	}
}
