package com.welvitro.mobile.train;

/**
 * Told when a label is activated.
 */
public interface ClickListener
{
	void onClick(TextLabel label);
}
