/*
 * Limits startup to one tracks screen. The static block sets paidTrialCount to 2, and the
 * constructor replaces TrainGame.pageList with one slot for the reflectively loaded TrackScreen
 * class and sets its own splash subtitle.
 */
package com.welvitro.mobile.train;

public class InitFree4 extends Init
{
	static
	{
		AppContext.paidTrialCount = 2;
	}

    public InitFree4()
    {
		new LaunchConfig().apply();
		
		// Replaces the whole page list with one "tracks" slot; trackScreenClass is cached after the first
		// lookup.
		TrainGame.pageList.removeAllElements();
		TrainGame.pageList.addElement(new ScreenSlot("tracks", (trackScreenClass == null ? trackScreenClass = classForName("com.welvitro.mobile.train.TrackScreen") : trackScreenClass), 0));
		SplashScreen.titleText = "org.microemu.android.com.welvitro.mobile.train.Init";
		SplashScreen.subtitleText = "org.microemu.android.com.welvitro.mobile.train.InitFree4";
    }

	/**
	 * Same wrapper as in Init; this static method hides that one.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class trackScreenClass;
}
