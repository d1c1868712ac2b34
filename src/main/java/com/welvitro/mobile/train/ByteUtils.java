package com.welvitro.mobile.train;

import java.io.UnsupportedEncodingException;

/**
 * Reads values of the binary object format from a byte array: big-endian numbers, one byte per
 * boolean, strings as UTF-8. DataWriter writes the same layout.
 */
public final class ByteUtils {

	private ByteUtils() {
	}

	public static boolean getBoolean(byte[] data, int offset) {
		return data[offset] != 0;
	}

	public static short getShort(byte[] data, int offset) {
		return (short) (((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF));
	}

	public static int getInt(byte[] data, int offset) {
		return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
				| ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
	}

	public static long getLong(byte[] data, int offset) {
		return ((long) getInt(data, offset) << 32) | (getInt(data, offset + 4) & 0xFFFFFFFFL);
	}

	public static String getString(byte[] data, int offset, int length) {
		try {
			return new String(data, offset, length, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data, offset, length);
		}
	}
}
