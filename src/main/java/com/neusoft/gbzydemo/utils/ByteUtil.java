package com.neusoft.gbzydemo.utils;

/**
 * Reads numbers from the byte records of a run's extra GPS data.
 */
public class ByteUtil {

	/** The int held by 4 bytes in network (big-endian) order. */
	public static int getInt(byte[] b) {
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}
}
