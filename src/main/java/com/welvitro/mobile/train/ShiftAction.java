package com.welvitro.mobile.train;

/**
 * The key of the digits layout that leads back to the letters.
 */
public class ShiftAction extends LayoutKeyLabel {

	public ShiftAction(VirtualKeyboard layout) {
		super(layout);
	}
}
