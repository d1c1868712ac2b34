package com.welvitro.mobile.train;

/**
 * The configuration of the suite, applied by the MIDlet constructors (by each constructor of an
 * edition's chain, up to three times, so applying it again gives the same result): the page list
 * and the statics that the pages read.
 */
public class LaunchConfig
{
	public void apply()
	{
		// Images are class path resources at its root ("/dw1.png", ...).
		AppContext.resourceBase = "";
		// The finger-paint palette: two rows of eight, opaque (fills use the alpha).
		AppContext.paletteColors = new int[] {
			0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF7CB342, 0xFF00897B, 0xFF1E88E5, 0xFF5E35B1, 0xFFD81B60,
			0xFF8D6E63, 0xFFFFFFFF, 0xFF9E9E9E, 0xFF000000, 0xFFF48FB1, 0xFF80DEEA, 0xFFC5E1A5, 0xFFFFE082};
		// The tracks page: four trains (an engine and its wagons), spawned in the order of sizesC;
		// trainStates is each train's track style, trainSpeeds its speed.
		AppContext.labelGrid = new String[][] {{"train1"}, {"train2", "wagon2"}, {"train3", "wagon3", "wagon3"}, {"train4", "wagon4"}};
		AppContext.valueGrid = new int[][] {{101}, {201, 202}, {301, 302, 303}, {401, 402}};
		AppContext.trainStates = new int[] {AppContext.stateActive, AppContext.stateIdle, AppContext.stateDone, AppContext.stateActive};
		AppContext.trainSpeeds = new int[] {3, 2, 4, 3};
		AppContext.sizesC = new int[] {0, 1, 2, 3};
		AppContext.fileNames = new String[] {"train1", "train2", "train3", "train4"};
		// The suite has no customize page.
		SplashScreen.showCustomize = false;

		TrainGame.pageList.removeAllElements();
		TrainGame.pageList.addElement(new ScreenSlot("tracks", TrackScreen.class, 0));
		TrainGame.pageList.addElement(new ScreenSlot("bricks", BrickGameCanvas.class, 1));
		TrainGame.pageList.addElement(new ScreenSlot("finger", GameScreen.class, 2));
	}
}
