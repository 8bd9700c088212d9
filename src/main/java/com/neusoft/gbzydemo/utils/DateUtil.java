package com.neusoft.gbzydemo.utils;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers. Times are Unix seconds unless a name says millis; dates sent to the server are
 * "yyyyMMdd" strings. Weeks run from Monday (1) to Sunday (7).
 */
public class DateUtil {

	private static final String DAY_PATTERN = "yyyyMMdd";
	private static final long DAY_SECONDS = 24 * 3600;
	private static final String[] WEEK_NAMES = { "一", "二", "三", "四", "五", "六", "日" };

	/**
	 * Patterns of formatDate(long, int): 1 full time, 2 month-day time (same year), 3 year-month-
	 * day time, 4 short month-day time, 5 date, 6 the picker's date and time, 7 dotted date.
	 */
	private static final String[] TYPE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
			"MM月dd日 HH:mm", "yyyy年MM月dd日 HH:mm", "MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM-dd HH:mm",
			"yyyy.MM.dd" };

	public static String formatDate(long seconds, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
	}

	public static String formatDate(long seconds, int type) {
		String pattern = type > 0 && type < TYPE_PATTERNS.length ? TYPE_PATTERNS[type] : TYPE_PATTERNS[0];
		return formatDate(seconds, pattern);
	}

	/** A "yyyyMMdd" date shown as "MM.dd"; text that is no such date comes back unchanged. */
	public static String formatDate(String day) {
		try {
			return formatDate(stringToLong(day, DAY_PATTERN), "MM.dd");
		} catch (ParseException e) {
			return day;
		}
	}

	/** Today as "yyyyMMdd". */
	public static String formatCurrentDate() {
		return formatDateByMillis(System.currentTimeMillis());
	}

	public static String formatDateByMillis(long millis) {
		return new SimpleDateFormat(DAY_PATTERN).format(new Date(millis));
	}

	public static String formatDateByS(long seconds) {
		return formatDate(seconds, DAY_PATTERN);
	}

	public static String formatDateBySplitPoint(long seconds) {
		return formatDate(seconds, "yyyy.MM.dd");
	}

	public static String formatTimeBySplitPoint(long seconds) {
		return formatDate(seconds, "yyyy.MM.dd HH:mm");
	}

	public static String formatDateForMonthAndDay(long seconds) {
		return formatDate(seconds, "MM月dd日");
	}

	/** Clock time "HH:mm", as for sunrise and sunset. */
	public static String formateTime(long seconds) {
		return formatDate(seconds, "HH:mm");
	}

	public static String getHourAndMin(long seconds) {
		return formatDate(seconds, "HH:mm");
	}

	/** Now as "yyyy-MM-dd HH:mm:ss", the time stored with chat messages. */
	public static String getCurrSimpleDateFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * The day before (mode 0) or after (mode 1) day "yyyyMMdd", or today (mode 2, day ignored):
	 * [0] the "yyyyMMdd" sent to the server, [1] the text shown.
	 */
	public static String[] formatPreDateOrNextDate(int mode, String day) {
		Calendar c = baseCalendar(mode, day);
		if (mode == 0) {
			c.add(Calendar.DAY_OF_MONTH, -1);
		} else if (mode == 1) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return new String[] { format(c, DAY_PATTERN), format(c, "MM月dd日") };
	}

	/**
	 * The week before (mode 0) or after (mode 1) the week of day, or this week (mode 2): [0] its
	 * Monday as "yyyyMMdd", [1] its Monday and Sunday as shown text.
	 */
	public static String[] formatPreWeekOrNextWeek(int mode, String day) {
		Calendar c = baseCalendar(mode, day);
		if (mode == 0) {
			c.add(Calendar.DAY_OF_MONTH, -7);
		} else if (mode == 1) {
			c.add(Calendar.DAY_OF_MONTH, 7);
		}
		toMonday(c);
		String monday = format(c, DAY_PATTERN);
		String mondayShow = format(c, "MM月dd日");
		c.add(Calendar.DAY_OF_MONTH, 6);
		return new String[] { monday, mondayShow + "-" + format(c, "MM月dd日") };
	}

	/** As formatPreWeekOrNextWeek for months: [0] the first day, [1] "yyyy年MM月". */
	public static String[] formatPreMonthOrNextMonth(int mode, String day) {
		Calendar c = baseCalendar(mode, day);
		c.set(Calendar.DAY_OF_MONTH, 1);
		if (mode == 0) {
			c.add(Calendar.MONTH, -1);
		} else if (mode == 1) {
			c.add(Calendar.MONTH, 1);
		}
		return new String[] { format(c, DAY_PATTERN), format(c, "yyyy年MM月") };
	}

	/** As formatPreWeekOrNextWeek for years: [0] the first day, [1] "yyyy年". */
	public static String[] formatPreYearOrNextYear(int mode, String day) {
		Calendar c = baseCalendar(mode, day);
		c.set(Calendar.DAY_OF_YEAR, 1);
		if (mode == 0) {
			c.add(Calendar.YEAR, -1);
		} else if (mode == 1) {
			c.add(Calendar.YEAR, 1);
		}
		return new String[] { format(c, DAY_PATTERN), format(c, "yyyy年") };
	}

	/** Monday and Sunday, as "yyyyMMdd", of the week holding day "yyyyMMdd". */
	public static String[] getMonAndSunByDate(String day) {
		Calendar c = baseCalendar(0, day);
		toMonday(c);
		String monday = format(c, DAY_PATTERN);
		c.add(Calendar.DAY_OF_MONTH, 6);
		return new String[] { monday, format(c, DAY_PATTERN) };
	}

	/** The day after "yyyyMMdd", in the same form. */
	public static String getSpecifiedDayAfter(String day) {
		Calendar c = baseCalendar(0, day);
		c.add(Calendar.DAY_OF_MONTH, 1);
		return format(c, DAY_PATTERN);
	}

	/** A post time: today "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm", else the date. */
	public static String formatShowTime(long seconds) {
		long todayStart = getTodayFirstSecond();
		if (seconds >= todayStart) {
			return formatDate(seconds, "HH:mm");
		} else if (seconds >= todayStart - DAY_SECONDS) {
			return "昨天 " + formatDate(seconds, "HH:mm");
		} else if (isThisYear(seconds)) {
			return formatDate(seconds, "MM-dd HH:mm");
		}
		return formatDate(seconds, "yyyy-MM-dd");
	}

	/**
	 * A comment time relative to now: under a minute "刚刚", under an hour "N分钟前", earlier
	 * today "N小时前", otherwise as formatShowTime.
	 */
	public static String getCustomerTime(long seconds) {
		long diff = System.currentTimeMillis() / 1000 - seconds;
		if (diff >= 0 && seconds >= getTodayFirstSecond()) {
			if (diff < 60) {
				return "刚刚";
			} else if (diff < 3600) {
				return diff / 60 + "分钟前";
			}
			return diff / 3600 + "小时前";
		}
		return formatShowTime(seconds);
	}

	/** A day title: "今天", "昨天", else the date with its weekday; the year only for other years. */
	public static String getCustomerTimeAndWeek(long seconds) {
		long todayStart = getTodayFirstSecond();
		if (seconds >= todayStart && seconds < todayStart + DAY_SECONDS) {
			return "今天";
		} else if (seconds >= todayStart - DAY_SECONDS && seconds < todayStart) {
			return "昨天";
		}
		String date = formatDate(seconds, isThisYear(seconds) ? "MM月dd日" : "yyyy年MM月dd日");
		return date + " " + getCustomerWeekDay(seconds);
	}

	/** "星期一" to "星期日". */
	public static String getCustomerWeekDay(long seconds) {
		return "星期" + WEEK_NAMES[getWeekDay(seconds) - 1];
	}

	/** Weekday of a time, 1 (Monday) to 7 (Sunday). */
	public static int getWeekDay(long seconds) {
		Calendar c = getCalendar(seconds);
		int day = c.get(Calendar.DAY_OF_WEEK) - 1;
		return day == 0 ? 7 : day;
	}

	/** Start of weekday day (1 Monday .. 7 Sunday) in this week moved by weekOffset weeks. */
	public static long getWeekDay(int day, long weekOffset) {
		Calendar c = Calendar.getInstance();
		startOfDay(c);
		toMonday(c);
		c.add(Calendar.DAY_OF_MONTH, (int) (weekOffset * 7) + day - 1);
		return c.getTimeInMillis() / 1000;
	}

	/** Start of Monday of this week moved by weekOffset weeks. */
	public static long getMonday(int weekOffset) {
		return getWeekDay(1, weekOffset);
	}

	/** Start of the first day of this month moved by monthOffset months. */
	public static long getFirstDayOfMonth(int monthOffset) {
		Calendar c = Calendar.getInstance();
		startOfDay(c);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, monthOffset);
		return c.getTimeInMillis() / 1000;
	}

	public static Date getCurrYearFirstDay() {
		Calendar c = Calendar.getInstance();
		startOfDay(c);
		c.set(Calendar.DAY_OF_YEAR, 1);
		return c.getTime();
	}

	/** Start of the Sunday that ends the Monday-based week holding seconds. */
	public static long getNextWeekSunDay(long seconds) {
		Calendar c = getCalendar(seconds);
		startOfDay(c);
		toMonday(c);
		c.add(Calendar.DAY_OF_MONTH, 6);
		return c.getTimeInMillis() / 1000;
	}

	public static long getTodayFirstSecond() {
		return getDateFirstSecondByCurrentTime(System.currentTimeMillis());
	}

	/** Start, in seconds, of the day holding millis. */
	public static long getDateFirstSecondByCurrentTime(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		startOfDay(c);
		return c.getTimeInMillis() / 1000;
	}

	/** The last second of the day holding seconds. */
	public static long getDateLastSecondByCurrentTime(long seconds) {
		return getDateFirstSecondByCurrentTime(seconds * 1000) + DAY_SECONDS - 1;
	}

	/** Today as "yyyyMMdd", the key of the step store. */
	public static String getToday() {
		return formatCurrentDate();
	}

	/** Now moved by days, in seconds. */
	public static long getDate(int days) {
		return getDate(System.currentTimeMillis() / 1000, days);
	}

	/** seconds moved by days calendar days. */
	public static long getDate(long seconds, int days) {
		Calendar c = getCalendar(seconds);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTimeInMillis() / 1000;
	}

	public static Calendar getCalendar(long seconds) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(seconds * 1000);
		return c;
	}

	/** The date picker's values (month 1..12) as shown text, the form of formatDate type 6. */
	public static String getDateFormated(int year, int month, int day, int hour, int minute) {
		return formatDate(getDateTime(year, month, day, hour, minute), 6);
	}

	/** The date picker's values (month 1..12) in seconds. */
	public static long getDateTime(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute, 0);
		return c.getTimeInMillis() / 1000;
	}

	/** Whole calendar days between two times, whichever comes first. */
	public static int getDaySpace(long seconds1, long seconds2) {
		long day1 = getDateFirstSecondByCurrentTime(seconds1 * 1000);
		long day2 = getDateFirstSecondByCurrentTime(seconds2 * 1000);
		return (int) Math.round(Math.abs(day2 - day1) / (double) DAY_SECONDS);
	}

	public static long stringToLong(String date, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(date).getTime() / 1000;
	}

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getYear(long seconds) {
		return getCalendar(seconds).get(Calendar.YEAR);
	}

	/** This month, 1..12. */
	public static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/** Month of a time as two digits, "01".."12". */
	public static String getMonth(long seconds) {
		return formatDate(seconds, "MM");
	}

	/** Day of month of a time as two digits. */
	public static String getDay(long seconds) {
		return formatDate(seconds, "dd");
	}

	public static int getHour(long seconds) {
		return getCalendar(seconds).get(Calendar.HOUR_OF_DAY);
	}

	public static int getMinute(long seconds) {
		return getCalendar(seconds).get(Calendar.MINUTE);
	}

	/** True when the sorted weekday numbers follow each other without a gap, e.g. 2,3,4. */
	public static boolean isConsecutiveDays(String[] days) {
		for (int i = 1; i < days.length; i++) {
			if (Integer.parseInt(days[i].trim()) - Integer.parseInt(days[i - 1].trim()) != 1) {
				return false;
			}
		}
		return true;
	}

	public static boolean isToday(long seconds) {
		long start = getTodayFirstSecond();
		return seconds >= start && seconds < start + DAY_SECONDS;
	}

	/** As isToday, for a time in seconds given by a sensor event. */
	public static boolean isTodaySecond(long seconds) {
		return isToday(seconds);
	}

	public static boolean isThisYear(long seconds) {
		return getYear(seconds) == getYear();
	}

	/** Shows the range of two times as "yyyy.MM.dd-yyyy.MM.dd" in view. */
	public static void setBetweenDate(long startSeconds, long endSeconds, TextView view) {
		view.setText(formatDate(startSeconds, "yyyy.MM.dd") + "-" + formatDate(endSeconds, "yyyy.MM.dd"));
	}

	/** Today for mode 2 or a day that cannot be read, otherwise the day "yyyyMMdd". */
	private static Calendar baseCalendar(int mode, String day) {
		Calendar c = Calendar.getInstance();
		if (mode != 2 && day != null) {
			try {
				c.setTime(new SimpleDateFormat(DAY_PATTERN).parse(day));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		startOfDay(c);
		return c;
	}

	private static void toMonday(Calendar c) {
		int day = c.get(Calendar.DAY_OF_WEEK);
		int back = day == Calendar.SUNDAY ? 6 : day - Calendar.MONDAY;
		c.add(Calendar.DAY_OF_MONTH, -back);
	}

	private static void startOfDay(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	private static String format(Calendar c, String pattern) {
		return new SimpleDateFormat(pattern).format(c.getTime());
	}
}
