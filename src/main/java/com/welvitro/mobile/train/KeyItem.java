package com.welvitro.mobile.train;

/**
 * A list entry with a hot key: on a KeyHandlingScreen that key selects and activates it.
 */
public class KeyItem extends TextLabel {
	private final int keyCode;

	public KeyItem(String name, String text, int keyCode) {
		super(name, text, 0);
		this.keyCode = keyCode;
	}

	public int getKeyCode() {
		return keyCode;
	}
}
