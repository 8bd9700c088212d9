package com.neusoft.gbzydemo.ui.view.chart;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.neusoft.deyesdemo.R;

import java.util.List;
import java.util.Map;

/**
 * Step rate over the time of a run, drawn into the given container: one point per time bucket of
 * timeFlag seconds (60 or 600), each bucket's "steps" shown per minute.
 */
public class AnalyseRateChart {

	private final LineChartView mChart;

	public AnalyseRateChart(Context context, LinearLayout container) {
		mChart = new LineChartView(context, context.getResources().getColor(R.color.orange_FF6600));
		container.removeAllViews();
		container.addView(mChart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * @param list buckets in order, each with "steps"
	 * @param timeFlag bucket length in seconds
	 */
	public void setChartData(List<Map<String, Double>> list, int timeFlag) {
		int n = list == null ? 0 : list.size();
		double[] values = new double[n];
		String[] labels = new String[n];
		double minutes = timeFlag > 0 ? timeFlag / 60.0 : 1;
		double min = Double.MAX_VALUE;
		double max = 0;
		for (int i = 0; i < n; i++) {
			Double steps = list.get(i).get("steps");
			if (steps == null || steps < 0) {
				values[i] = Double.NaN;
			} else {
				values[i] = steps / minutes;
				min = Math.min(min, values[i]);
				max = Math.max(max, values[i]);
			}
			labels[i] = Math.round((i + 1) * minutes) + "min";
		}
		if (min > max) {
			min = 0;
		}
		mChart.setData(values, labels, Math.max(0, min - (max - min) * 0.1), max + (max - min) * 0.1,
				ChartLabels.NUMBER_FORMATTER);
	}
}
