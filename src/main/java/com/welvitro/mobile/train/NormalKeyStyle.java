package com.welvitro.mobile.train;

/**
 * Colours of a key at rest.
 */
public class NormalKeyStyle {
	public int fillColor;
	public int textColor;

	public NormalKeyStyle(KeyboardScreen screen) {
	}
}
