package com.neusoft.gbzydemo.ui.view.holder.live;

import android.content.Context;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.RouteAnalysis;
import com.neusoft.gbzydemo.ui.adapter.live.LiveLengthAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

/**
 * A split of a live run: its number, the unit (hundred metres or kilometres) and its pace. The
 * adapter calls the three-argument setData.
 */
public class LiveLegtAnalyHolder extends ViewHolder<RouteAnalysis> {

	private TextView txtNum;
	private TextView txtUnit;
	private TextView txtPace;
	private LiveLengthAdapter mAdapter;

	public LiveLegtAnalyHolder(Context context, LiveLengthAdapter adapter) {
		super(context, adapter);
		mAdapter = adapter;
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_live_length);
	}

	@Override
	protected void initViewHolder() {
		txtNum = (TextView) findViewById(R.id.txt_num);
		txtUnit = (TextView) findViewById(R.id.txt_run_per);
		txtPace = (TextView) findViewById(R.id.txt_spid);
	}

	/**
	 * data and before hold cumulative length (m) and time (s); the split's pace is taken from their
	 * difference, or from data alone for the first split (before null).
	 */
	public void setData(int number, RouteAnalysis data, RouteAnalysis before) {
		double len = before == null ? data.getLength() : data.getLength() - before.getLength();
		int time = before == null ? data.getTime() : data.getTime() - before.getTime();
		txtPace.setText(RunDataFormatUtil.getPisu(len > 0 ? time * 1000 / len : 0.0));
		txtNum.setText(String.valueOf(number));
		txtUnit.setText(mAdapter.type == 0 ? R.string.live_unit_hundred_metres : R.string.live_unit_km);
	}

	@Override
	public void setData(int positon, RouteAnalysis data) {
	}
}
