/*
 * Shows minimum and maximum rate values and a rate chart, built by passing the hosting
 * RunAnalyseActivity's step samples to RunDataUtil with an interval of 60 or 600. initData always
 * builds the 60 list and builds the 600 list only for runs longer than 1800. When the 600 list
 * exists, it is made current before drawing. The toggle button, bound in initView and configured
 * in initData, swaps the list and timeFlag together before each redraw.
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
import com.neusoft.gbzydemo.ui.view.chart.AnalyseRateChart;
import com.neusoft.gbzydemo.utils.run.RunDataUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 心率分析
 */
public class AnalyseRateFragment extends BaseFragment {

	protected TextView maxTxt, minTxt, averageTxt;
	protected LinearLayout linearContainer;
	private AnalyseRateChart rateChart;
	private RunAnalyseActivity mContext;
	private Button btn;
	private int costTime;
	private List<Map<String, Double>> currRateList, rateListForMin1, rateListForMin10;

	DecimalFormat df = new DecimalFormat("0.0");
	private final int FLAG_TIME_MIN_1 = 60;
	private final int FLAG_TIME_MIN_10 = 600;
	/**
	 * Matches the interval argument used to build the current list and is passed to the chart with
	 * it.
	 */
	private int timeFlag = FLAG_TIME_MIN_1;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_analyse_rate);
	}

	@Override
	protected void initView() {

		linearContainer = (LinearLayout) findViewById(R.id.lin_chart_container);
		averageTxt = (TextView) findViewById(R.id.average_txt);
		maxTxt = (TextView) findViewById(R.id.max_txt);
		minTxt = (TextView) findViewById(R.id.min_txt);
		btn = (Button) findViewById(R.id.btn);

		rateChart = new AnalyseRateChart(getActivity(), linearContainer);

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (btn.isShown()) {
					if (timeFlag == FLAG_TIME_MIN_10) {
						timeFlag = FLAG_TIME_MIN_1;
						currRateList = rateListForMin1;
						btn.setText("看每10分钟");
					} else {
						timeFlag = FLAG_TIME_MIN_10;
						currRateList = rateListForMin10;
						btn.setText("看每分钟");
					}
				}
				setChartView();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mContext = (RunAnalyseActivity) getActivity();
		
		List<Integer> rateList = mContext.getSteps();
		costTime = mContext.getCostTime();
		
		// With no step samples nothing is drawn, but the button is still configured below.
		if (rateList != null) {
			rateListForMin1 = RunDataUtil.getRateAnalyseFromRemont(rateList, 60);
			currRateList = rateListForMin1;
			timeFlag = FLAG_TIME_MIN_1;

			// For example, a costTime of 1800 keeps only the 60 list, while 1801 also builds the
			// 600 list and shows it first.
			if(costTime > 30*60) {
				rateListForMin10 = RunDataUtil.getRateAnalyseFromRemont(rateList, 600);
				currRateList = rateListForMin10;
				timeFlag = FLAG_TIME_MIN_10;
			}
			
			setChartView();
		}
		
		if (costTime <= 30 * 60) {
			timeFlag = FLAG_TIME_MIN_1;
			btn.setText("看每10分钟");
			btn.setVisibility(View.GONE);
		} else {
			timeFlag = FLAG_TIME_MIN_10;
			btn.setText("看每分钟");
			btn.setVisibility(View.VISIBLE);
		}
	}

	private void setChartView() {
		
		if (rateChart == null || currRateList == null) {
			return;
		}
		
		// An empty list returns before any text changes, leaving the labels as they were.
		if(currRateList.size() <= 0) {
			return;
		}
		
		double max = 0, min = 0;
		// Seeding min from the first value, or 0 if that value is not positive, means a first
		// value of 0 keeps the shown minimum at 0.
		if(currRateList.get(0).get("steps") <= 0) {
			min = 0;
		} else {
			min = currRateList.get(0).get("steps");
		}

		for (int i = 0; i < currRateList.size(); i++) {
			double rate = currRateList.get(i).get("steps");
			// Negative values are skipped for both extremes; for example, [130, -1, 120, 140]
			// gives min 120 and max 140.
			if (rate < 0) {
				continue;
			}

			if (max <= rate) {
				max = rate;
			}

			if (min >= rate) {
				min = rate;
			}
		}

		// 10-minute buckets are reduced to per-minute values
		if (timeFlag == FLAG_TIME_MIN_10) {
			// For example, a 10-minute maximum of 1400 is shown as 140.0 with the 0.0 format.
			max /= 10;
			min /= 10;
		}

		averageTxt.setText(getActivity().getIntent().getExtras().getString("averagebp"));
		maxTxt.setText(df.format(max));
		minTxt.setText(df.format(min));

		rateChart.setChartData(currRateList, timeFlag);
	}
}
