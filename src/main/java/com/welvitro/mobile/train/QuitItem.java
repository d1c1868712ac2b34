package com.welvitro.mobile.train;

/**
 * Quit: the "unlock" command, which ends the application through InitDestroyHandler.destroy.
 */
class QuitItem extends MenuItem
{
	QuitItem(SplashScreen screen, int cx, int cy, String label, int width, int height, int color, String key)
	{
		super(screen, cx, cy, label, width, height, color, key);
	}

	public boolean activate()
	{
		command("unlock");
		return true;
	}
}
