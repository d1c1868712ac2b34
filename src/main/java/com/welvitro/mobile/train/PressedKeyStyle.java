package com.welvitro.mobile.train;

/**
 * Colours of a key just pressed.
 */
public class PressedKeyStyle extends NormalKeyStyle {

	public PressedKeyStyle(KeyboardScreen screen) {
		super(screen);
	}
}
