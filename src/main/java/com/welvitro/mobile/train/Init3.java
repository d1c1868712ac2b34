/*
 * Applies LaunchConfig3, its own splash texts and a non-default ad key, which skips the menu-list
 * insertion in stop.
 */
package com.welvitro.mobile.train;

public class Init3 extends Init
{
	public Init3()
	{
		new LaunchConfig3().apply();
		
		SplashScreen.titleText = "org.microemu.android.com.welvitro.mobile.train.Init3";
		SplashScreen.subtitleText = "org.microemu.android.com.welvitro.mobile.train.InitFree3";
		SplashScreen.paidAdKey = "ad.paid.haraboo";
	}
}
