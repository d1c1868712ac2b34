/*
 * Collects chars one at a time into an array that doubles when full; toCharArray returns a copy of
 * the count written, and reset reuses the same array from the start.
 */
package com.welvitro.mobile.train;

/**
 * A growing char buffer: the line being read by TranslationBundle.load.
 */
public class LineBuffer
{
	private char[] buf;
	private int count;

	public LineBuffer(int size)
	{
		buf = new char[size];
	}

	public void write(int c)
	{
		if (count == buf.length)
		{
			char[] bigger = new char[buf.length * 2];
			System.arraycopy(buf, 0, bigger, 0, count);
			buf = bigger;
		}
		buf[count++] = (char) c;
	}

	public char[] toCharArray()
	{
		char[] copy = new char[count];
		System.arraycopy(buf, 0, copy, 0, count);
		return copy;
	}

	public int size()
	{
		return count;
	}

	public void reset()
	{
		count = 0;
	}
}
