/*
 * Shows the lowest and highest step values and a step chart, built by RunDataUtil from the
 * activity's per-100 m or per-km pace list together with its step samples. initData builds the
 * per-100 m list and, for routes over 2000, adds a per-km list when the activity supplies one and
 * makes it current. It then sets up the toggle button. The button, bound in initView, swaps
 * perFlag and currList together before each redraw.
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
import com.neusoft.gbzydemo.ui.view.chart.AnalyseStepChart;
import com.neusoft.gbzydemo.utils.run.RunDataUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 步频分析类
 */
public class AnalyseStepFragment extends BaseFragment {
	
	private TextView maxTxt, minTxt, averageTxt;
	private LinearLayout linearContainer;
	private RunAnalyseActivity mContext;
	private AnalyseStepChart stepChart;
	private Button btn;
	
	private double length;
	private List<Map<String, Double>> stepListForKM, stepListForM ,currList;
	
	DecimalFormat df = new DecimalFormat("0.0");
	private final int FLAG_KM = 1000;
	private final int FLAG_M = 100;
	private int perFlag = FLAG_KM;
	
	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_analyse_step);
	}

	@Override
	protected void initView() {
		linearContainer = (LinearLayout) findViewById(R.id.lin_chart_container);
		averageTxt = (TextView) findViewById(R.id.average_txt);
		maxTxt = (TextView) findViewById(R.id.max_txt);
		minTxt = (TextView) findViewById(R.id.min_txt);
		btn = (Button) findViewById(R.id.btn);
		
		stepChart = new AnalyseStepChart(getActivity(), linearContainer);
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(btn.isShown()) {
					if(perFlag == FLAG_KM) {
						perFlag = FLAG_M;
						currList = stepListForM;
						btn.setText("看公里");
					} else {
						perFlag = FLAG_KM;
						currList = stepListForKM;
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
		
		List<Map<String, Double>> paceListForM = mContext.getPaceListForM();
		List<Integer> stepsList = mContext.getSteps();
		
		// Any exception while building is printed and keeps whichever lists were built; a missing
		// per-km list hides the button, and a missing current list skips drawing.
		try {
			stepListForM = RunDataUtil.getStepsAnalyseForRemount(0L, paceListForM, stepsList);
			currList = stepListForM;
			
			if(length > 2000) {
				List<Map<String, Double>> paceListForKM = mContext.getPaceListForKM();
				// Without a per-km pace list, the per-100 m list stays current and the button
				// is hidden.
				if(paceListForKM != null) {
					stepListForKM = RunDataUtil.getStepsAnalyseForRemount(0L, paceListForKM, stepsList);
					currList = stepListForKM;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The button is shown only when a per-km list exists; for example, a 5000 route with one
		// opens on per-km and the button offers per-100 m.
		if(length < 2000.0 || stepListForKM == null) {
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
		
		if(stepChart == null || currList == null) {
			return;
		}
		
		double max = 0, min = Double.MAX_VALUE;
		
		// An empty list returns before any label changes.
		if(currList.size() <= 0) {
			return;
		}
		
		for (int i = 0; i < currList.size(); i++) {
			double step = currList.get(i).get("steps");
			// Negative values are ignored; with [-1, 150, 170], min is 150 and max is 170.
			if(step < 0) {
				continue;
			}
			
			if(max <= step) {
				max = step;
			}
			
			if(min >= step) {
				min = step;
			}
		}
		
		averageTxt.setText(getActivity().getIntent().getExtras()
				.getString("averagebf"));
		// Unlike the pace view, per-100 m values are shown as they are, with no scaling by 10.
		maxTxt.setText(df.format(max));
		minTxt.setText(df.format(min));

		stepChart.setChartData(currList, perFlag);
	}
}
