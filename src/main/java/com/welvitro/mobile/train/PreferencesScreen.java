/*
 * Shows an options screen whose controls are declared as layout lines, fills them from a settings
 * Hashtable and writes them back to AppSettings.store. The constructor picks the short music-only
 * layout when AppContext.paidTrialCount is 2 and the full layout otherwise; the full layout adds
 * the showmorebutton and screenshot boxes only when that count is 9. Because controls may be
 * absent, each lookup by name either null-checks findItem or relies on that same count. setData
 * copies values into controls, handleCommand copies them back, and save or back switch to a
 * SplashScreen obtained through TrainGame.getScreen.
 */
package com.welvitro.mobile.train;

import java.util.Hashtable;
import java.util.Vector;

public class PreferencesScreen extends Navigator {

	/**
	 * Filled in by whichever of back or save runs first and shared by every instance afterwards.
	 */
	static Class backScreenClass;

	public PreferencesScreen() {
		setName("preferences");

		if (AppContext.paidTrialCount == 2)
			buildCompactLayout();
		else
			buildFullLayout();
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
	 * block and a missing class fails as an Error.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	@Override
	public void paint(CanvasGraphics g) {
		// Fills the whole screen with color 0 before the controls draw, so any area they leave
		// unpainted comes out black.
		g.setClip(0,0,getWidth(),getHeight());
		g.setColor(0);
		g.fillRect(0,0,getWidth(),getHeight());

		// A failing child paint is swallowed so the frame still finishes; it is printed only when
		// App.debug is set.
		try {
			super.paint(g);
		} catch (Exception e) {
			if(App.debug)
			{
				System.out.println("PNT pw " + e);

			}
		}
	}

	@Override
	public void setData(Object data) {
		// data must be a Hashtable keyed by the AppSettings keys. A missing key or a wrong type
		// throws, is printed by the catch below, and leaves every later control unchanged.
		try {
			// Runs before anything is read from data, so the store is saved even if a later cast
			// throws.
			AppSettings.store.save();
			Hashtable t = (Hashtable) data;

			Boolean tt = (Boolean) t.get(AppSettings.keyBricksGravity);
			Item2 checkBox = (Item2)findItem("bricksgravity");
			if(checkBox != null)
			{
				// The Boolean is unboxed only when the box exists, so in the compact layout a
				// missing bricks key does not throw.
				checkBox.setChecked(tt.booleanValue());
			}
			Boolean ttBricksBar = (Boolean) t.get(AppSettings.keyBricksBar);
			checkBox = (Item2)findItem("bricksbar");
			if(checkBox != null)
			{
				checkBox.setChecked(ttBricksBar.booleanValue());
			}

			// No null check is needed: a count of 9 rules out the compact layout, and
			// buildFullLayout adds screenshot under the same test.
			if(AppContext.paidTrialCount == 9)
			{
				Boolean ttShotEnabled = (Boolean) t.get(AppSettings.KEY_CAMERA);
				checkBox = (Item2)findItem("screenshot");
				checkBox.setChecked(ttShotEnabled.booleanValue());
			}
	
			ArrowSelector cs = (ArrowSelector) findItem("guess");
			if(cs != null)
			{
				// Choices are strings, so the stored Integer is turned into text to select one,
				// e.g. 4 becomes "4"; a missing key gives "null" through String.valueOf(Object)
				// instead of throwing.
				Vector vecItemList = new Vector();
				vecItemList.addElement("3");
				vecItemList.addElement("4");
				vecItemList.addElement("6");
			    cs.setItems(vecItemList);
				cs.setSelectedItem(String.valueOf((Integer)t.get(AppSettings.keyGuess)));
				cs.setFormatter(new GuessPreferenceLabels(this));
			}
	
			cs = (ArrowSelector) findItem("puzzle");
			if(cs != null)
			{
				Vector vecItemList = new Vector();
				vecItemList.addElement("2");
				vecItemList.addElement("3");
				vecItemList.addElement("4");
				vecItemList.addElement("5");
				vecItemList.addElement("6");
			    cs.setItems(vecItemList);
				cs.setSelectedItem(String.valueOf((Integer)t.get(AppSettings.keyPuzzle)));
				cs.setFormatter(new PuzzlePreferenceLabels(this));
			}
	
			cs = (ArrowSelector) findItem("maze");
			if(cs != null)
			{
				Vector vecItemList = new Vector();
				vecItemList.addElement("3");
				vecItemList.addElement("4");
				vecItemList.addElement("5");
				vecItemList.addElement("7");
				vecItemList.addElement("10");
			    cs.setItems(vecItemList);
				cs.setSelectedItem(String.valueOf((Integer)t.get(AppSettings.keyMaze)));
				cs.setFormatter(new MazePreferenceLabels(this));
			}
	
			cs = (ArrowSelector) findItem("math");
			if(cs != null)
			{
				Vector vecItemList = new Vector();
				vecItemList.addElement("0");
				vecItemList.addElement("9");
			    cs.setItems(vecItemList);
				cs.setSelectedItem(String.valueOf((Integer)t.get(AppSettings.keyMath)));
				cs.setFormatter(new MathPreferenceLabels(this));
			}
	
			cs = (ArrowSelector) findItem("menuordir");
			if(cs != null)
			{
				Vector vecItemList = new Vector();
				vecItemList.addElement("0");
				vecItemList.addElement("1");
			    cs.setItems(vecItemList);
				cs.setSelectedItem(String.valueOf((Integer)t.get(AppSettings.KEY_TOUCH_MODE)));
				cs.setFormatter(new MenuOrDirPreferenceLabels(this));
			}
	
			tt = (Boolean) t.get(AppSettings.keyShowMore);
			checkBox = (Item2)findItem("showmorebutton");
			if(checkBox != null)
			{
				checkBox.setChecked(tt.booleanValue());
			}
	
			tt = (Boolean) t.get(AppSettings.keyDoubleClick);
			checkBox = (Item2)findItem("doubleclick");
			if(checkBox != null)
			{
				checkBox.setChecked(tt.booleanValue());
			}
	
			Boolean themeMusicEnabled = (Boolean) t.get(AppSettings.THEME_MUSIC);
			checkBox = (Item2)findItem("thememusic");
			if(checkBox != null)
			{
				checkBox.setChecked(themeMusicEnabled.booleanValue());
			}
	
			Boolean inGameMusicEnabled = (Boolean) t.get(AppSettings.THEME_TRACK);
			checkBox = (Item2)findItem("ingamemusic");
			if(checkBox != null)
			{
				checkBox.setChecked(inGameMusicEnabled.booleanValue());
			}
	
			Boolean soundFxEnabled = (Boolean) t.get(AppSettings.keySoundFx);
			checkBox = (Item2)findItem("soundfx");
			if(checkBox != null)
			{
				checkBox.setChecked(soundFxEnabled.booleanValue());
			}
		} catch (Exception gg2) {
			gg2.printStackTrace();
		}
	}

	@Override
	public void handleCommand(String command) {
		// Back drops pending changes and returns to a fresh SplashScreen screen.
		if (command.equals("back")) {
			// Runs before the screen switch, so values put into the store by earlier commands
			// other than save are discarded.
			AppSettings.store.discardChanges();

			if (backScreenClass == null)
				backScreenClass = classForName("com.welvitro.mobile.train.SplashScreen");

			ScreenManager.replaceAllScreens(TrainGame.getScreen(backScreenClass));
		} else {
			// Any command other than "back" writes every present control into AppSettings.store; only
			// "save" also leaves the screen.
			if(AppContext.paidTrialCount == 9)
			{
				Item2 screenshotBox = (Item2)findItem("screenshot");
				if(screenshotBox != null)
					AppSettings.store.put(AppSettings.KEY_CAMERA, new Boolean(screenshotBox.checked));
			}

			// In the compact layout only the music and sound effect boxes exist, so every other
			// put here is skipped.
			Item2 cb = (Item2)findItem("showmorebutton");
			if(cb != null)
				AppSettings.store.put(AppSettings.keyShowMore, new Boolean(cb.checked));

			cb = (Item2)findItem("bricksgravity");
			if(cb != null)
				AppSettings.store.put(AppSettings.keyBricksGravity, new Boolean(cb.checked));

			cb = (Item2)findItem("bricksbar");
			if(cb != null)
				AppSettings.store.put(AppSettings.keyBricksBar, new Boolean(cb.checked));

			ArrowSelector cs = (ArrowSelector) findItem("guess");
			// Integer.valueOf parses the selected choice back, e.g. "10" for maze becomes 10.
			if(cs != null)
				AppSettings.store.put(AppSettings.keyGuess, Integer.valueOf((String)cs.getSelectedItem()));

			cs = (ArrowSelector) findItem("puzzle");
			if(cs != null)
				AppSettings.store.put(AppSettings.keyPuzzle, Integer.valueOf((String)cs.getSelectedItem()));

			cs = (ArrowSelector) findItem("maze");
			if(cs != null)
				AppSettings.store.put(AppSettings.keyMaze, Integer.valueOf((String)cs.getSelectedItem()));

			cs = (ArrowSelector) findItem("math");
			if(cs != null)
				AppSettings.store.put(AppSettings.keyMath, Integer.valueOf((String)cs.getSelectedItem()));

			cs = (ArrowSelector) findItem("menuordir");
			if(cs != null)
				AppSettings.store.put(AppSettings.KEY_TOUCH_MODE, Integer.valueOf((String)cs.getSelectedItem()));

			cb = (Item2)findItem("doubleclick");
			if(cb != null)
				AppSettings.store.put(AppSettings.keyDoubleClick, new Boolean(cb.checked));

			Item2 inGameMusic = (Item2)findItem("ingamemusic");
			if(inGameMusic != null)
				AppSettings.store.put(AppSettings.THEME_TRACK, new Boolean(inGameMusic.checked));

			Item2 themeMusic = (Item2)findItem("thememusic");
			if(themeMusic != null)
				AppSettings.store.put(AppSettings.THEME_MUSIC, new Boolean(themeMusic.checked));

			// Each music box fires its own event, so with both boxes checked "show" is fired
			// twice, and with both cleared the two stop events fire one after the other.
			if(inGameMusic != null)
			{
				if (inGameMusic.checked == false)
					ScreenManager.fireEvent("preferences", "stopingamemusic");
				else
					ScreenManager.fireEvent("preferences", "show");
			}

			if(themeMusic != null)
			{
				if (themeMusic.checked == false)
					ScreenManager.fireEvent("preferences", "stopthememusic");
				else
					ScreenManager.fireEvent("preferences", "show");
			}

			cb = (Item2)findItem("soundfx");
			if(cb != null)
				AppSettings.store.put(AppSettings.keySoundFx, new Boolean(cb.checked));
	
			// Only save persists; other commands leave their values in the store unsaved until a
			// later save, or a back that discards them.
			if (command.equals("save")) {
				AppSettings.store.save();

				if (backScreenClass == null)
					backScreenClass = classForName("com.welvitro.mobile.train.SplashScreen");
				ScreenManager.replaceAllScreens(TrainGame.getScreen(backScreenClass));
				
			}
		}
	}

	/**
	 * Adds only the music heading, the theme music, in-game music and sound effect boxes, and the
	 * save/back toolbar.
	 */
	public void buildCompactLayout() {
		int labelBackColor = Colors.rgb(60, 60, 60);
		// The names in these lines are the keys later passed to findItem, so renaming one here
		// means renaming it in setData and handleCommand too.
		addLayoutLine("CSeperator; group thememusic;");
		addLayoutLine("Label musiclabel; position center;");
		addLayoutLine("CheckBox thememusic; display name; add label;");
		addLayoutLine("CSeperator;");
		addLayoutLine("CheckBox ingamemusic; display name; add label;");
		addLayoutLine("CSeperator;");
		addLayoutLine("CheckBox soundfx; display name; add label;");
		addLayoutLine("CSeperator; group lastsep;");
		addLayoutLine("ToolBar toolbar; add button save, back;");

		// findItem returns the label declared above; it is made opaque and given the shared
		// background color.
		TextLabel ll = (TextLabel) findItem("musiclabel");
		ll.transparent = false;
		ll.backColor = labelBackColor;
	}

	/**
	 * Lays out every control in groups, each opened by a CSeperator and a centered heading label,
	 * then gives every heading the same background color.
	 */
	@Override
	public void buildFullLayout() {
		int labelBackColor = Colors.rgb(60, 60, 60);
		addLayoutLine("CSeperator; group menuordir;");
		addLayoutLine("Label menulabel; position center;");
		addLayoutLine("CSpinner menuordir; display name; add label; position center;");
		addLayoutLine("CSeperator;");
		addLayoutLine("CheckBox doubleclick; display name; add label;");	
		// Both optional boxes are added only when paidTrialCount is 9, matching the checks in
		// setData and handleCommand.
		if(AppContext.paidTrialCount == 9)
		{
			addLayoutLine("CSeperator;");
			addLayoutLine("CheckBox showmorebutton; display name; add label;");	
		}
		if(AppContext.paidTrialCount == 9)
		{
			addLayoutLine("CSeperator;");
			addLayoutLine("CheckBox screenshot; display name; add label;");	
		}
		addLayoutLine("CSeperator; group bricks;");
		addLayoutLine("Label brickslabel; position center;");	
		addLayoutLine("CheckBox bricksbar; display name; add label;");	
		addLayoutLine("CSeperator;");
		addLayoutLine("CheckBox bricksgravity; display name; add label;");	
		addLayoutLine("CSeperator; group guess;");
		addLayoutLine("Label guesslabel; position center;");
		addLayoutLine("CSpinner guess; display name; add label; position center;");
		addLayoutLine("CSeperator; group puzzle;");
		addLayoutLine("Label puzzlelabel; position center;");
		addLayoutLine("CSpinner puzzle; display name; add label; position center;");
		addLayoutLine("CSeperator; group maze;");
		addLayoutLine("Label mazelabel; position center;");
		addLayoutLine("CSpinner maze; display name; add label; position center;");
		addLayoutLine("CSeperator; group math;");
		addLayoutLine("Label mathlabel; position center;");
		addLayoutLine("CSpinner math; display name; add label; position center;");		
		addLayoutLine("CSeperator; group thememusic;");
		addLayoutLine("Label musiclabel; position center;");
		addLayoutLine("CheckBox thememusic; display name; add label;");
		addLayoutLine("CSeperator;");
		addLayoutLine("CheckBox ingamemusic; display name; add label;");
		addLayoutLine("CSeperator;");
		addLayoutLine("CheckBox soundfx; display name; add label;");
		addLayoutLine("CSeperator; group lastsep;");
		addLayoutLine("ToolBar toolbar; add button save, back;");

		// menuordir is the only control passed to initItem here.
		initItem(findItem("menuordir"));

		TextLabel l = (TextLabel) findItem("brickslabel");
		l.transparent = false;
		l.backColor = labelBackColor;

		l = (TextLabel) findItem("guesslabel");
		l.transparent = false;
		l.backColor = labelBackColor;

		l = (TextLabel) findItem("puzzlelabel");
		l.transparent = false;
		l.backColor = labelBackColor;

		l = (TextLabel) findItem("mazelabel");
		l.transparent = false;
		l.backColor = labelBackColor;

		l = (TextLabel) findItem("mathlabel");
		l.transparent = false;
		l.backColor = labelBackColor;

		l = (TextLabel) findItem("menulabel");
		l.transparent = false;
		l.backColor = labelBackColor;

		l = (TextLabel) findItem("musiclabel");
		l.transparent = false;
		l.backColor = labelBackColor;
	}
}
