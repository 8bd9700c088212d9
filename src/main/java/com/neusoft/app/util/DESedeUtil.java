package com.neusoft.app.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES (DESede, ECB mode, PKCS5 padding) encryption of the texts the app sends.
 */
public class DESedeUtil {

	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
	/** A DESede key has 24 bytes. */
	private static final int KEY_LENGTH = 24;

	/**
	 * Encrypts the UTF-8 bytes of src with the key and returns the cipher text as uppercase hex
	 * digits. The key's UTF-8 bytes make the 24-byte key: cut when longer, filled with zeros when
	 * shorter.
	 */
	public static String encryptMode(String key, String src) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(buildKey(key), ALGORITHM));
			return toHex(cipher.doFinal(src.getBytes("UTF-8")));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] buildKey(String key) throws UnsupportedEncodingException {
		byte[] bytes = new byte[KEY_LENGTH];
		byte[] given = key.getBytes("UTF-8");
		System.arraycopy(given, 0, bytes, 0, Math.min(given.length, KEY_LENGTH));
		return bytes;
	}

	private static String toHex(byte[] data) {
		StringBuilder hex = new StringBuilder(data.length * 2);
		for (byte b : data) {
			hex.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)))
					.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
		}
		return hex.toString();
	}
}
