package com.welvitro.mobile.train;

/**
 * Customize: hands "customize" to the page (AppContext.onMessage); the suite has no customize
 * page of its own.
 */
class CustomizeItem extends MenuItem
{
	CustomizeItem(SplashScreen screen, int cx, int cy, String label, int width, int height, int color, String key)
	{
		super(screen, cx, cy, label, width, height, color, key);
	}

	public boolean activate()
	{
		command("customize");
		return true;
	}
}
