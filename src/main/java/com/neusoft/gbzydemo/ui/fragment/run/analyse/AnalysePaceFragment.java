/*
 * Shows a run's fastest and slowest pace and a pace chart, switching between per-100 m and per-km
 * segment lists taken from the hosting RunAnalyseActivity. initView binds the widgets, creates the
 * chart and wires the toggle button. initData uses that button, so it relies on initView having
 * run first. It reads the route length and lists, picks the current list and flag, then draws. The
 * button flips the flag and current list, which setChartView reads, so the two must always change
 * together.
 */
package com.neusoft.gbzydemo.ui.fragment.run.analyse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.run.RunAnalyseActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.chart.AnalysePaceChart;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 配速对比分析
 */
public class AnalysePaceFragment extends BaseFragment {

	private TextView maxTxt, minTxt, averageTxt;
	private AnalysePaceChart paceChart;
	private RunAnalyseActivity mContext;
	private LinearLayout linearContainer;
	private Button btn;

	/**
	 * Route length, compared against 2000 to decide whether a per-km view is offered.
	 */
	protected double length;
	private String averagePace;
	private List<Map<String, Double>> paceListForM, paceListForKM, currPaceList;

	DecimalFormat df = new DecimalFormat("0.000");
	private final int FLAG_KM = 1000;
	private final int FLAG_M = 100;
	/**
	 * Unit passed to the chart along with the list; FLAG_M also makes setChartView multiply both
	 * extremes by 10.
	 */
	private int perFlag = FLAG_KM;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_analyse_pace);
	}

	@Override
	protected void initView() {

		linearContainer = (LinearLayout) findViewById(R.id.lin_chart_container);
		averageTxt = (TextView) findViewById(R.id.average_txt);
		maxTxt = (TextView) findViewById(R.id.max_txt);
		minTxt = (TextView) findViewById(R.id.min_txt);
		btn = (Button) findViewById(R.id.btn);

		paceChart = new AnalysePaceChart(getActivity(), linearContainer);

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click swaps the flag and list together and labels the button with the other
				// view.
				if (btn.isShown()) {
					if (perFlag == FLAG_KM) {
						perFlag = FLAG_M;
						currPaceList = paceListForM;
						btn.setText("看公里");
					} else {
						perFlag = FLAG_KM;
						currPaceList = paceListForKM;
						btn.setText("看百米");
					}
				}
				setChartView();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		mContext = (RunAnalyseActivity) getActivity();

		length = mContext.getRouteLength();
		perFlag = length < 2000 ? FLAG_M : FLAG_KM;

		averagePace = RunDataFormatUtil.getPisu(mContext.getCostTime() * 1000/ length);
		paceListForM = mContext.getPaceListForM();
		currPaceList = paceListForM;
		// Only routes over 2000 fetch the per-km list; at exactly 2000 it stays null, so the check
		// below falls back to per-100 m and hides the button.
		if (length > 2000) {
			paceListForKM = mContext.getPaceListForKM();
			currPaceList = paceListForKM;
		}

		if(length < 2000.0 || paceListForKM == null) {
			perFlag = FLAG_M;
			btn.setText("看公里");
			btn.setVisibility(View.GONE);
		} else {
			perFlag = FLAG_KM;
			btn.setText("看百米");
			btn.setVisibility(View.VISIBLE);
		}

		setChartView();
	}

	private void setChartView() {
		if (paceChart == null || getActivity() == null || currPaceList == null)
			return;

		double max = 0, min = Double.MAX_VALUE;

		// Without this, an empty list would leave min at Double.MAX_VALUE, so both extremes show 0
		// instead.
		if (currPaceList != null && currPaceList.size() == 0) {
			max = 0;
			min = 0;
		}

		for (Map<String, Double> map : currPaceList) {
			double pace = map.get("time");
			if (pace > max) {
				max = pace;
			}
			if (pace < min) {
				min = pace;
			}
		}

		// per-100m values are scaled up to per-km
		if (perFlag == FLAG_M) {
			// For example, a slowest 100 m value of 36 is shown as 360.
			max *= 10;
			min *= 10;
		}

		// The average label is read from the launching intent's averageps extra.
		averageTxt.setText(getActivity().getIntent().getExtras()
				.getString("averageps"));
		maxTxt.setText(RunDataFormatUtil.getPisu(max));
		minTxt.setText(RunDataFormatUtil.getPisu(min));

		paceChart.setData(min, max, currPaceList, perFlag);
	}
}
