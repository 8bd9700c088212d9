package com.neusoft.gbzydemo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Durations and clock times in seconds.
 */
public class TimeUtil {

	/** A duration as "HH:mm:ss"; hours go past 24. */
	public static String timeFormate(long seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}

	/** Seconds from which a value is a moment (epoch seconds, 2001 on); no duration reaches it. */
	private static final long FIRST_MOMENT = 1000000000L;

	/**
	 * A duration, or a time of day counted from midnight, as "HH:mm"; a moment (epoch seconds) as
	 * its local time of day.
	 */
	public static String timeFormateByMin(long seconds) {
		if (seconds >= FIRST_MOMENT) {
			return getTimeForMin(seconds);
		}
		if (seconds < 0) {
			seconds = 0;
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
	}

	/** The clock time now as "HH:mm". */
	public static String getTimeForMin() {
		return getTimeForMin(System.currentTimeMillis() / 1000);
	}

	/** The clock time of a moment as "HH:mm". */
	public static String getTimeForMin(long seconds) {
		return new SimpleDateFormat("HH:mm").format(new Date(seconds * 1000));
	}

	/** A moment as text: type 1 "HH:mm", type 2 "HH:mm:ss", otherwise "yyyy-MM-dd HH:mm". */
	public static String formatTime(long seconds, int type) {
		String pattern;
		switch (type) {
		case 1:
			pattern = "HH:mm";
			break;
		case 2:
			pattern = "HH:mm:ss";
			break;
		default:
			pattern = "yyyy-MM-dd HH:mm";
			break;
		}
		return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
	}

	/** Whole days in a duration. */
	public static int getDay(long seconds) {
		return (int) (seconds / (24 * 3600));
	}

	/** Whole hours in a duration. */
	public static int getHour(long seconds) {
		return (int) (seconds / 3600);
	}

	/** Whole minutes in a duration. */
	public static int getMinute(long seconds) {
		return (int) (seconds / 60);
	}
}
