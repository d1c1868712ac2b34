package com.welvitro.mobile.train;

/**
 * Language: switches to the next language of Init.languages, stores it as "language" and
 * relabels the menu.
 */
class LanguageItem extends MenuItem
{
	LanguageItem(SplashScreen screen, int cx, int cy, String label, int width, int height, int color, String key)
	{
		super(screen, cx, cy, label, width, height, color, key);
	}

	public boolean activate()
	{
		String code = SplashScreen.getLanguageSelector(screen).nextLanguage();
		Localizer.table.load(getClass(), code, null);
		AppSettings.store.put("language", code);
		AppSettings.store.save();
		for (int i = 0; i < screen.widgets.size(); i++)
			((MenuItem) screen.widgets.elementAt(i)).relabel();
		screen.onResize(screen.getWidth(), screen.getHeight());
		return true;
	}
}
