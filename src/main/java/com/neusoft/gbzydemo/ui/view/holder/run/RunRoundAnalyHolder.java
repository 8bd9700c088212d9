/*
 * Binds one lap row of a run analysis. It shows the lap number, the lap's own length in
 * thousandths with two decimals, and its pace. Lap values come from differences between this
 * record's cumulative time and length and those of the previous record. Text colours follow the
 * adapter's lock flag. Only the three-argument setData binds anything, so the adapter must call
 * that form.
 */
package com.neusoft.gbzydemo.ui.view.holder.run;

import android.content.Context;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.RouteAnalysis;
import com.neusoft.gbzydemo.ui.adapter.run.RunRoundAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

import java.text.DecimalFormat;

public class RunRoundAnalyHolder extends ViewHolder<RouteAnalysis> {

	private TextView txtLength;
	private TextView txtPace;
	private TextView txtPer;
	private TextView txtNum;
	private TextView txtUnit;
	/**
	 * Shared per holder to format the lap length with exactly two decimals.
	 */
	DecimalFormat lDf = new DecimalFormat("0.00");
	RunRoundAdapter mAdapter;
	
	public RunRoundAnalyHolder(Context context,RunRoundAdapter adapter) {
		super(context,adapter);
		mAdapter = adapter;
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.fragment_run_list_item_3);
	}

	@Override
	protected void initViewHolder() {
		txtPace = (TextView) findViewById(R.id.txt_spide);
		txtLength = (TextView) findViewById(R.id.txt_length);
		txtNum = (TextView) findViewById(R.id.txt_num);
		txtPer = (TextView) findViewById(R.id.txt_pre);
		txtUnit = (TextView) findViewById(R.id.txt_unit);
	}

	public void setData(int position, RouteAnalysis data, RouteAnalysis pre) {
		String ps;
		double length;
		// The first lap has no predecessor, so its cumulative totals are its lap values. Later
		// laps subtract the previous record, for example lengths 2500 and 1000 giving a 1500 lap.
		if (position == 0) {
			ps = RunDataFormatUtil.getPisu(data.getTime() * 1000 / data.getLength());
			length = data.getLength();
		} else {
			// Example: times 900 and 400 with lengths 2500 and 1000 give (500 * 1000) / 1500 ≈
			// 333.3 passed to getPisu.
			ps = RunDataFormatUtil.getPisu((data.getTime() - pre.getTime()) * 1000 / (data.getLength() - pre.getLength()));
			length = data.getLength() - pre.getLength();
		}

		txtPace.setText(ps);
		// Positions are zero-based, so the shown lap number is offset by one.
		txtNum.setText("" + (position + 1));
		
		int txtColor = mContext.getResources().getColor(mAdapter.mLock ? com.neusoft.library.R.color.white : R.color.run_lock_six_tip);
		// Example: a lap length of 1500 is shown as "1.50".
		txtLength.setText(lDf.format(length / 1000));
		txtPace.setTextColor(txtColor);
		txtPer.setTextColor(txtColor);
		txtUnit.setTextColor(txtColor);
		txtLength.setTextColor(txtColor);

	}

	@Override
	public void setData(int position, RouteAnalysis data) {

	}

}
