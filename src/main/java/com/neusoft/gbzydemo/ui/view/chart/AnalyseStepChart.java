package com.neusoft.gbzydemo.ui.view.chart;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.neusoft.deyesdemo.R;

import java.util.List;
import java.util.Map;

/**
 * Cadence of each kilometre (perFlag 1000) or each 100 m (perFlag 100) of a run, drawn into the
 * given container from each segment's "steps" as stored.
 */
public class AnalyseStepChart {

	private final LineChartView mChart;

	public AnalyseStepChart(Context context, LinearLayout container) {
		mChart = new LineChartView(context, context.getResources().getColor(R.color.orange_FF6600));
		container.removeAllViews();
		container.addView(mChart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * @param list segments in order, each with "steps"
	 * @param perFlag segment length in metres, 1000 or 100
	 */
	public void setChartData(List<Map<String, Double>> list, int perFlag) {
		int n = list == null ? 0 : list.size();
		double[] values = new double[n];
		String[] labels = new String[n];
		double min = Double.MAX_VALUE;
		double max = 0;
		for (int i = 0; i < n; i++) {
			Double steps = list.get(i).get("steps");
			if (steps == null || steps < 0) {
				values[i] = Double.NaN;
			} else {
				values[i] = steps;
				min = Math.min(min, steps);
				max = Math.max(max, steps);
			}
			labels[i] = ChartLabels.distanceLabel(i, perFlag);
		}
		if (min > max) {
			min = 0;
		}
		mChart.setData(values, labels, Math.max(0, min - (max - min) * 0.1), max + (max - min) * 0.1,
				ChartLabels.NUMBER_FORMATTER);
	}
}
