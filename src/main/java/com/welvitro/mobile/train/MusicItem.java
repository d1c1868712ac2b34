/*
 * A start-menu entry labelled with the translation of "menu.music" regardless of its key;
 * activating it queues the command "goto_music".
 */
package com.welvitro.mobile.train;

/**
 * Music: opens the page "music".
 */
class MusicItem extends MenuItem
{
	MusicItem(SplashScreen screen, int cx, int cy, String label, int width, int height, int color, String key)
	{
		super(screen, cx, cy, label, width, height, color, key);
	}

	public void relabel()
	{
		label = Localizer.table.translate("menu.music");
	}

	public boolean activate()
	{
		command("goto_music");
		return true;
	}
}
