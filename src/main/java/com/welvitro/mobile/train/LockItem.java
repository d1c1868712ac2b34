package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

/**
 * Lock/Unlock: switches the toddler lock; while locked only Start and this entry work.
 */
class LockItem extends MenuItem
{
	LockItem(SplashScreen screen, int cx, int cy, String label, int width, int height, int color, String key)
	{
		super(screen, cx, cy, label, width, height, color, key);
	}

	public void relabel()
	{
		label = TFile.toddlerIsLocked() ? "Unlock" : "Lock";
	}

	public boolean activate()
	{
		TFile.setToddlerLocked(!TFile.toddlerIsLocked());
		relabel();
		screen.refreshLockState();
		return true;
	}
}
