package com.neusoft.gbzydemo.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formats for distances, paces and scores, always with a "." separator.
 */
public class DecimalUtil {

	/** Two decimals, rounded half up: 5.234 gives "5.23", 5 gives "5.00". */
	public static String format2decimal(double value) {
		return format(value, "0.00");
	}

	/** One decimal, rounded half up: 2.5 gives "2.5", 12.345 gives "12.3". */
	public static String formatDecimal(double value) {
		return format(value, "0.0");
	}

	/** A score on the ten-point scale with one decimal, e.g. 8.25 gives "8.3". */
	public static String format10Level(double level) {
		return format(level, "0.0");
	}

	private static String format(double value, String pattern) {
		DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(value);
	}
}
