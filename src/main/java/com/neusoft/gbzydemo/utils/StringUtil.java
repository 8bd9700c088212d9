package com.neusoft.gbzydemo.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Text helpers for names, weekdays, lengths and digests.
 */
public class StringUtil {

	private static final String[] WEEK_NAMES = { "一", "二", "三", "四", "五", "六", "日" };
	/** Longest nickname shown in a list row before it is cut. */
	private static final int NICKNAME_MAX = 8;
	/** Longest nickname shown in a title bar before it is cut. */
	private static final int TITLE_NICKNAME_MAX = 6;

	/** The text, or "" for null. */
	public static String getText(String text) {
		return text == null ? "" : text;
	}

	/** Weekday number 1 (Monday) .. 7 (Sunday) as its Chinese name, "" for other numbers. */
	public static String switchNumberForWeek(int day) {
		return day >= 1 && day <= 7 ? WEEK_NAMES[day - 1] : "";
	}

	/** Calendar.DAY_OF_WEEK (1 Sunday .. 7 Saturday) as its Chinese name. */
	public static String getCnDayForWeek(int calendarDay) {
		return switchNumberForWeek(calendarDay == 1 ? 7 : calendarDay - 1);
	}

	/** A nickname cut to NICKNAME_MAX characters plus "..." when longer. */
	public static String getNickNameFormat(String name) {
		return cut(getText(name), NICKNAME_MAX);
	}

	/** A nickname for a title bar, cut to TITLE_NICKNAME_MAX characters plus "..." when longer. */
	public static String showNickNameOnTitle(String name) {
		return cut(getText(name), TITLE_NICKNAME_MAX);
	}

	/** value as a whole percentage of total, e.g. 4500 of 10000 gives "45%"; "0%" without a total. */
	public static String getPercent(double value, double total) {
		if (total <= 0) {
			return "0%";
		}
		return Math.round(value * 100 / total) + "%";
	}

	/** One decimal, e.g. 8.26 gives "8.3". */
	public static String getDecimalWithOne(double value) {
		return String.format(Locale.US, "%.1f", value);
	}

	/** The text without its last character, e.g. a trailing separator; "" stays "". */
	public static String deleteLastOne(CharSequence text) {
		if (text == null || text.length() == 0) {
			return "";
		}
		return text.subSequence(0, text.length() - 1).toString();
	}

	/** Display length: a Chinese (non-ASCII) character counts 2, any other 1. */
	public static int getLength(String text) {
		int len = 0;
		for (int i = 0; i < getText(text).length(); i++) {
			len += text.charAt(i) > 0x7f ? 2 : 1;
		}
		return len;
	}

	/** True when text equals one of the items. */
	public static boolean isHave(String[] items, String text) {
		if (items == null) {
			return false;
		}
		for (String item : items) {
			if (item != null && item.equals(text)) {
				return true;
			}
		}
		return false;
	}

	/** MD5 of the UTF-8 text as 32 lowercase hex digits. */
	public static String stringToMd5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(getText(text).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format(Locale.US, "%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String cut(String text, int max) {
		return text.length() > max ? text.substring(0, max) + "..." : text;
	}
}
