package com.sellerel.android.utils;

import android.util.Base64;

/**
 * Standard Base64 on one line, handed on to android.util.Base64.
 */
public final class Base64Codec {

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}

	/** Encodes to the ASCII bytes of the Base64 text. */
	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public static String encodeToString(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
