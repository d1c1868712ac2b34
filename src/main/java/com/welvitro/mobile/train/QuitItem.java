package com.welvitro.mobile.train;

/**
 * Quit: sends "unlock" as Buy does; Init.stop ends the application (with the trial's
 * "quitdemo" request in a trial edition).
 */
class QuitItem extends BuyItem
{
	QuitItem(SplashScreen screen, int cx, int cy, String label, int width, int height, int color, String key)
	{
		super(screen, cx, cy, label, width, height, color, key);
	}
}
