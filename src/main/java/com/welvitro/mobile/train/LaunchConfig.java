package com.welvitro.mobile.train;

/**
 * The configuration of the suite, applied by the MIDlet constructors (twice in InitFree and
 * InitFree2, so applying it again gives the same result): the page list and the statics that
 * the pages read.
 */
public class LaunchConfig
{
	public void apply()
	{
		// Images are class path resources at its root ("/dw1.png", ...).
		AppContext.resourceBase = "";
		// The finger-paint palette: two rows of eight.
		AppContext.colOffsets = new int[] {
			0xE53935, 0xFB8C00, 0xFDD835, 0x7CB342, 0x00897B, 0x1E88E5, 0x5E35B1, 0xD81B60,
			0x8D6E63, 0xFFFFFF, 0x9E9E9E, 0x000000, 0xF48FB1, 0x80DEEA, 0xC5E1A5, 0xFFE082};
		// The tracks page: four trains (an engine and its wagons), spawned in the order of sizesC;
		// sizesA is each train's track style, sizesB its speed.
		AppContext.labelGrid = new String[][] {{"train1"}, {"train2", "wagon2"}, {"train3", "wagon3", "wagon3"}, {"train4", "wagon4"}};
		AppContext.valueGrid = new int[][] {{101}, {201, 202}, {301, 302, 303}, {401, 402}};
		AppContext.sizesA = new int[] {AppContext.stateActive, AppContext.stateIdle, AppContext.stateDone, AppContext.stateActive};
		AppContext.sizesB = new int[] {3, 2, 4, 3};
		AppContext.sizesC = new int[] {0, 1, 2, 3};
		AppContext.fileNames = new String[] {"train1", "train2", "train3", "train4"};
		// The suite has no customize page.
		SplashScreen.showCustomize = false;

		TrainGame.pageList.removeAllElements();
		register("tracks", "com.welvitro.mobile.train.TrackScreen");
		register("bricks", "com.welvitro.mobile.train.BrickGameCanvas");
		register("finger", "com.welvitro.mobile.train.GameScreen");
	}

	/**
	 * Adds the page at the end of the list; a class that is not in the build is left out.
	 */
	static void register(String name, String className)
	{
		try
		{
			Class screenClass = Class.forName(className);
			TrainGame.pageList.addElement(new ScreenSlot(name, screenClass, TrainGame.pageList.size()));
		}
		catch (ClassNotFoundException e)
		{
			System.out.println("page " + name + " not in this build");
		}
	}
}
