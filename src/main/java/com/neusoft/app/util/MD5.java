/*
 * Hashes a string and formats each digest byte as two hex digits by hand; a missing MD5 or UTF-8
 * support becomes an IllegalStateException.
 */
package com.neusoft.app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests.
 */
public class MD5 {

	/** The MD5 digest of the text's UTF-8 bytes, as 32 lowercase hex digits. */
	public static String encryption(String plain) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Masking with 0xf drops the sign extension: byte 0xAB (-85) gives (b>>4)&0xf = 10
				// and b&0xf = 11, written as "ab".
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
