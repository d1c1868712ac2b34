package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * Information about a set of text segments that will be wrapped. 
 * This is used to quickly find the text segments that need to be
 * drawn to keep the text inside the component.
 */
public class WrappedText
{
	/**
	 * The actual size of the text.
	 */
	public IntPoint size;

	/**
	 * The lines of the text.
	 */
	public Vector lines;
}
