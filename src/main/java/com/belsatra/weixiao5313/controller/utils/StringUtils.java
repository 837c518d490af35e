/*
 * Small string helpers: a null-or-empty check, and a file name built from the hex MD5 of a name or
 * URL.
 */
package com.belsatra.weixiao5313.controller.utils;

import java.security.MessageDigest;

/**
 * String helpers.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/** True for null and for a text of length 0. */
	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	/** A file name for the given name or URL: the hex MD5 of it, safe for any file system. */
	public static String toFileName(String name) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(name.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff makes the byte unsigned, so -1 prints as "ff" rather than "ffffffff",
				// and %02x pads to two digits. The result is always 32 hex characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// If MD5 is not available, the decimal hashCode is used instead, which can start with
			// '-'.
			return String.valueOf(name.hashCode());
		}
	}
}
