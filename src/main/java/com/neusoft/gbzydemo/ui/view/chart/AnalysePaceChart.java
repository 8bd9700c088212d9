package com.neusoft.gbzydemo.ui.view.chart;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.neusoft.deyesdemo.R;

import java.util.List;
import java.util.Map;

/**
 * Pace of each kilometre (perFlag 1000) or each 100 m (perFlag 100) of a run, drawn into the
 * given container. Each segment's "time" is its time in seconds; 100 m times are scaled to a
 * per-km pace, so the axis shows min'sec" per km.
 */
public class AnalysePaceChart {

	private final LineChartView mChart;

	public AnalysePaceChart(Context context, LinearLayout container) {
		mChart = new LineChartView(context, context.getResources().getColor(R.color.orange_FF6600));
		container.removeAllViews();
		container.addView(mChart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * @param min fastest pace, s/km
	 * @param max slowest pace, s/km
	 * @param list segments in order, each with "time"
	 * @param perFlag segment length in metres, 1000 or 100
	 */
	public void setData(double min, double max, List<Map<String, Double>> list, int perFlag) {
		int n = list == null ? 0 : list.size();
		double[] values = new double[n];
		String[] labels = new String[n];
		double scale = perFlag > 0 ? 1000.0 / perFlag : 1;
		for (int i = 0; i < n; i++) {
			Double time = list.get(i).get("time");
			values[i] = time == null || time < 0 ? Double.NaN : time * scale;
			labels[i] = ChartLabels.distanceLabel(i, perFlag);
		}
		if (min > max) {
			min = 0;
		}
		// A tenth of the range is left free above and below the line.
		double pad = (max - min) * 0.1;
		mChart.setData(values, labels, Math.max(0, min - pad), max + pad, ChartLabels.PACE_FORMATTER);
	}
}
