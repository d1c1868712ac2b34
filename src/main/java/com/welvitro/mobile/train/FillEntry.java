package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * The linked fills of one wallpaper (GameScreen.keyedFills, keyed by wallpaper name): PathSets
 * whose points are filled together with any of their areas.
 */
public class FillEntry {
	public Vector pathSets = new Vector();
}
