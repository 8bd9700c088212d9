/*
 * Binds one split row of a run analysis, showing the pace for that segment, a segment number, and
 * a unit label taken from the adapter's type. Pace is derived from this record and a neighbouring
 * record passed in by the adapter, whose cumulative time and length are subtracted from this
 * one's. The adapter must call the three-argument setData, because the standard two-argument
 * override does nothing. Text colour follows the adapter's lock flag.
 */
package com.neusoft.gbzydemo.ui.view.holder.run;

import android.content.Context;
import android.widget.TextView;

import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.RouteAnalysis;
import com.neusoft.gbzydemo.ui.adapter.run.RunLengthAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

public class RunLegtAnalyHolder extends ViewHolder<RouteAnalysis> {

	private TextView txtUnit;
	private TextView txtPace;
	private TextView txtPer;
	private TextView txtNum;
	RunLengthAdapter mAdapter;
	public RunLegtAnalyHolder(Context context,RunLengthAdapter adapter) {
		super(context,adapter);
		mAdapter = adapter;
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.fragment_run_list_item_2);
	}

	@Override
	protected void initViewHolder() {
		txtUnit = (TextView) findViewById(R.id.txt_run_unit);
		txtPace = (TextView) findViewById(R.id.txt_spid);
		txtPer = (TextView) findViewById(R.id.txt_run_per);
		txtNum = (TextView) findViewById(R.id.txt_num);
	}

	public void setData(int position, RouteAnalysis data, RouteAnalysis pre) {
		String ps;
		LogUtil.e("----1--" + data.getId());
		// Without a neighbour, the record's own totals are used, and a zero length yields a pace
		// of 0.0 instead of a division.
		if (pre == null) {
			ps = RunDataFormatUtil.getPisu(data.getLength() != 0.0 ? data.getTime() * 1000 / data.getLength() : 0.0);
		} else {
			// Here pre holds the larger cumulative values. Example: pre time 600 and length 2000
			// against data time 300 and length 1000 give (300 * 1000) / 1000 = 300 for this
			// segment.
			ps = RunDataFormatUtil.getPisu((pre.getTime() - data.getTime()) * 1000 / (pre.getLength() - data.getLength()));
		}

		txtPace.setText(ps);
		// Type 0 and type 1 each set the number and a different unit label. Any other type leaves
		// both views as they were last bound.
		switch (mAdapter.type) {
		case 0:
			txtNum.setText("" + position);
			txtUnit.setText("百米");
			break;
			
		case 1:
			txtNum.setText("" + position);
			txtUnit.setText("公里");
			break;
		}
		
		// mLock picks white text, and otherwise the run_lock_six_tip colour, for the pace, per and
		// unit labels.
		int txtColor = mContext.getResources().getColor(mAdapter.mLock ? com.neusoft.library.R.color.white : R.color.run_lock_six_tip);
		txtPace.setTextColor(txtColor);
		txtPer.setTextColor(txtColor);
		txtUnit.setTextColor(txtColor);

	}

	@Override
	public void setData(int position, RouteAnalysis data) {

	}

}
