package com.welvitro.mobile.train;

/**
 * Start: leaves the splash page ("next": the startup page or "tracks").
 */
class StartItem extends MenuItem
{
	StartItem(SplashScreen screen, int cx, int cy, String label, int width, int height, int color, String key)
	{
		super(screen, cx, cy, label, width, height, color, key);
	}

	public boolean activate()
	{
		command("next");
		return true;
	}
}
