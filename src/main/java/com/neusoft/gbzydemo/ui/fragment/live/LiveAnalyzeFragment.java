/*
 * Shows per-kilometer pace rows for a live run in a list whose header row holds the current,
 * unfinished segment. The lifecycle initData builds the header and the adapter. The host then
 * pushes rows with initData(List) or initDataBm, and calls updateCurr with running totals, which
 * are measured against the first row.
 */
package com.neusoft.gbzydemo.ui.fragment.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.RouteAnalysis;
import com.neusoft.gbzydemo.ui.adapter.live.LiveLengthAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.holder.live.LiveLegtAnalyHolder;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

import java.util.List;

/**
 * 直播详情-每公里配速
 * 
 */
public class LiveAnalyzeFragment extends BaseFragment {

	private LiveLengthAdapter lengthAdapter;
	private ListView listView;

	private View vRunHead;
	private TextView txtCurr;
	private TextView txtCurrPs;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_live_length_analyse);
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.lv_per_km);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		LogUtil.e("initData----");
		initListHead();
		lengthAdapter = new LiveLengthAdapter(getActivity(),
				LiveLegtAnalyHolder.class);
		// The header is added before setAdapter, the order ListView needs on older Android
		// releases.
		listView.addHeaderView(vRunHead);
		listView.setAdapter(lengthAdapter);
	}

	/**
	 * Calls made before the lifecycle initData has created the adapter are dropped. This method
	 * and initDataBm differ only in the flag passed to setData.
	 */
	public void initData(List<RouteAnalysis> data) {
		if (lengthAdapter != null)
			lengthAdapter.setData(data, 1);
	}

	public void initDataBm(List<RouteAnalysis> data) {
		if (lengthAdapter != null)
			lengthAdapter.setData(data, 0);
	}

	public void initListHead() {
		vRunHead = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_listitem_live_length, null);

		vRunHead.findViewById(R.id.txt_run_per).setVisibility(View.GONE);

		txtCurr = (TextView) vRunHead.findViewById(R.id.txt_num);
		txtCurr.setText("---");
		txtCurrPs = (TextView) vRunHead.findViewById(R.id.txt_spid);
		txtCurrPs.setText("---");
		txtCurr.setTextColor(getResources().getColor(R.color.color_66ff35));
		txtCurrPs.setTextColor(getResources().getColor(R.color.color_66ff35));
	}

	public void updateCurr(double length, int time) {
		// txtCurr stays null until initListHead runs, so updates that arrive before initData are
		// ignored.
		if (txtCurr != null) {
			txtCurr.setText(RunDataFormatUtil.getLengthFormate(length));
			if (length == 0) {
				txtCurrPs.setText(RunDataFormatUtil.getPisu(0.0));
			} else if (time > 0) {
				String ps;
				// Pace is elapsed time times 1000 divided by distance, measured from the first
				// adapter row when there is one. With that row at time 600 and length 2000 and
				// totals of 900 and 2500, (300*1000)/500 gives 600. A zero length shows a zero
				// pace, and a time of zero or less leaves the pace text unchanged.
				if (lengthAdapter.getCount() > 0) {
					RouteAnalysis ra = lengthAdapter.getItem(0);
					ps = RunDataFormatUtil.getPisu(((time - ra.getTime()) * 1000)
							/ (length - ra.getLength()));
				} else {
					ps = RunDataFormatUtil.getPisu((time * 1000) / length);
				}
				txtCurrPs.setText(ps);
			}
		}
	}
}
