package com.neusoft.gbzydemo.ui.view.chart;

/**
 * Axis labels shared by the analysis charts.
 */
final class ChartLabels {

	private ChartLabels() {
	}

	/** Seconds per km as min'sec", e.g. 330 gives 5'30". */
	static final LineChartView.ValueFormatter PACE_FORMATTER = new LineChartView.ValueFormatter() {
		@Override
		public String format(double value) {
			long seconds = Math.max(0, Math.round(value));
			return seconds / 60 + "'" + String.format("%02d", seconds % 60) + "\"";
		}
	};

	/** Values with one decimal at most, e.g. 150 or 152.5. */
	static final LineChartView.ValueFormatter NUMBER_FORMATTER = new LineChartView.ValueFormatter() {
		@Override
		public String format(double value) {
			double rounded = Math.round(value * 10) / 10.0;
			return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
		}
	};

	/**
	 * Where segment index ends: "3km" for the third km, "300m" for the third 100 m.
	 */
	static String distanceLabel(int index, int perFlag) {
		int metres = (index + 1) * perFlag;
		if (perFlag >= 1000) {
			return metres / 1000 + "km";
		}
		return metres + "m";
	}
}
