package com.neusoft.gbzydemo.utils.run;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text forms of run figures: distance in kilometres, time, pace (minutes′seconds″ per km) and
 * clock spans. Lengths are in metres and times in seconds throughout.
 */
public class RunDataFormatUtil {

	/** The pace shown when there is none (no distance or no time). */
	public static final String PACE_NONE = "0′0″";

	/**
	 * Metres as kilometres with two decimals, cut rather than rounded, so 999 m shows 0.99 and
	 * not 1.00.
	 */
	public static String getLengthFormate(double meters) {
		DecimalFormat df = new DecimalFormat("0.00");
		df.setRoundingMode(RoundingMode.DOWN);
		return df.format(meters / 1000.0);
	}

	/** A number with two decimals, e.g. a stride of 1.2345 m as 1.23. */
	public static String getDataFormate(double value) {
		return new DecimalFormat("0.00").format(value);
	}

	/** Seconds as hh:mm:ss. */
	public static String getTimeFormater(long seconds) {
		return getTimeFormater((int) seconds, false);
	}

	/**
	 * Seconds as hh:mm:ss; with units, as "1小时05分30秒" (hours only when there are any), the form
	 * used for best times.
	 */
	public static String getTimeFormater(int seconds, boolean withUnit) {
		if (seconds < 0) {
			seconds = 0;
		}
		int h = seconds / 3600;
		int m = seconds % 3600 / 60;
		int s = seconds % 60;
		if (withUnit) {
			if (h > 0) {
				return h + "小时" + two(m) + "分" + two(s) + "秒";
			}
			return m + "分" + two(s) + "秒";
		}
		return two(h) + ":" + two(m) + ":" + two(s);
	}

	/**
	 * Pace from a time and a distance: time per kilometre, e.g. 1500 s over 5000 m gives 5′00″.
	 */
	public static String getPace(double time, double length) {
		if (length <= 0 || time <= 0) {
			return PACE_NONE;
		}
		return getPisu(time * 1000.0 / length);
	}

	/** A pace given in seconds per kilometre. */
	public static String getPace(double secondsPerKm) {
		return getPisu(secondsPerKm);
	}

	/**
	 * Seconds per kilometre as minutes′seconds″, e.g. 305 as 5′05″. No pace (zero, negative or not
	 * a number) shows as 0′0″.
	 */
	public static String getPisu(double secondsPerKm) {
		if (Double.isNaN(secondsPerKm) || Double.isInfinite(secondsPerKm) || secondsPerKm <= 0) {
			return PACE_NONE;
		}
		long total = Math.round(secondsPerKm);
		return (total / 60) + "′" + two((int) (total % 60)) + "″";
	}

	/**
	 * The clock span of a run from its start and stop (seconds), e.g. "07:30-08:15".
	 */
	public static String getTimeSpan(long startTime, long stopTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(new Date(startTime * 1000L)) + "-" + sdf.format(new Date(stopTime * 1000L));
	}

	private static String two(int v) {
		return v < 10 ? "0" + v : String.valueOf(v);
	}
}
