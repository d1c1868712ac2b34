package com.welvitro.mobile.train;

import javax.microedition.midlet.MIDlet;

/**
 * Holds the application's one TranslationBundle.
 */
public class Localizer
{
	public static final TranslationBundle table = new TranslationBundle();
	public static final Localizer manager = new Localizer();
	public static MIDlet owner;

	/**
	 * Run at exit: lets go of the MIDlet.
	 */
	public void shutdown()
	{
		owner = null;
	}
}
