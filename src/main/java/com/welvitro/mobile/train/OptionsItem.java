/*
 * A start-menu entry whose activation loads the stored settings table into the preferences form
 * before handing that form to ScreenManager.replaceAllScreens.
 */
package com.welvitro.mobile.train;

/**
 * Options: opens the preferences page with the stored settings.
 */
class OptionsItem extends MenuItem
{
	OptionsItem(SplashScreen screen, int cx, int cy, String label, int width, int height, int color, String key)
	{
		super(screen, cx, cy, label, width, height, color, key);
	}

	public boolean activate()
	{
		Navigator form = (Navigator) TrainGame.getScreen(PreferencesScreen.class);
		form.setData(AppSettings.store.table());
		ScreenManager.replaceAllScreens(form);
		return true;
	}
}
