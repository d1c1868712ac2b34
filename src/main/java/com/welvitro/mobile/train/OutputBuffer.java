package com.welvitro.mobile.train;

/**
 * A growable byte array that DataWriter appends to; position is the next free index.
 */
public class OutputBuffer {
	public byte[] data;
	public int position;

	public OutputBuffer(int capacity) {
		data = new byte[capacity];
		position = 0;
	}
}
