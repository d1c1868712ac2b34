package com.welvitro.mobile.train;

/**
 * Turns a range of bytes into a new array starting at 0. This one copies the bytes unchanged; a
 * subclass may transform them (decode must undo encode).
 */
public class Codec {

	public byte[] encode(byte[] data, int offset, int length) {
		byte[] result = new byte[length];
		System.arraycopy(data, offset, result, 0, length);
		return result;
	}

	public byte[] decode(byte[] data, int offset, int length) {
		return encode(data, offset, length);
	}
}
