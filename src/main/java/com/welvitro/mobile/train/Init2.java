/*
 * Applies LaunchConfig2 and overrides the splash title and subtitle set by the base constructor.
 */
package com.welvitro.mobile.train;

public class Init2 extends Init
{
	public Init2()
	{
		new LaunchConfig2().apply();
		
		SplashScreen.titleText = "org.microemu.android.com.welvitro.mobile.train.Init2";
		SplashScreen.subtitleText = "org.microemu.android.com.welvitro.mobile.train.InitFree2";
	}
}
