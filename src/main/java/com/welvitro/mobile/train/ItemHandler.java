package com.welvitro.mobile.train;

/**
 * A form item whose text is edited elsewhere; it receives the result.
 */
public interface ItemHandler {
	public void setText(String text);
}
