package com.welvitro.mobile.train;

/**
 * The behaviour of an action key (kind 19): its label and what a press does.
 */
public abstract class InputMode {

	public abstract String getLanguageCode(KeyboardScreen screen);

	public abstract void applyLocale(KeyboardScreen screen);
}
