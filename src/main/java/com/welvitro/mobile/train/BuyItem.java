package com.welvitro.mobile.train;

/**
 * Buy (trial editions): ends the trial through Init.stop, whose "quitdemo" request hands the
 * buy/quit prompt to the platform.
 */
class BuyItem extends MenuItem
{
	BuyItem(SplashScreen screen, int cx, int cy, String label, int width, int height, int color, String key)
	{
		super(screen, cx, cy, label, width, height, color, key);
	}

	public boolean activate()
	{
		command("unlock");
		return true;
	}
}
