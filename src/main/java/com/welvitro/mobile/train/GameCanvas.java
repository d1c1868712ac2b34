package com.welvitro.mobile.train;

/**
 * A view with two buttons; FirstButtonListener and SecondButtonListener forward their clicks to it.
 */
public interface GameCanvas {
	void handleFirstButton();

	void handleSecondButton();
}
