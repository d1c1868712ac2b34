package com.welvitro.mobile.train;

import java.util.Hashtable;
import java.util.Vector;

public class PreferencesScreen extends Navigator {

	static Class backScreenClass;

	public PreferencesScreen() {
		setName("preferences");

		// A paidTrialCount of exactly 2 builds only the music and sound section; every other value
		// builds the full form.
		if (AppContext.paidTrialCount == 2)
			buildCompactLayout();
		else
			buildFullLayout();
	}

	/**
	 * Wraps the checked ClassNotFoundException in an error so callers need no try block.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	@Override
	public void paint(Graphics2 g) {
		// The whole area is cleared to colour 0 before the items draw over it.
		g.setClip(0,0,getWidth(),getHeight());
		g.setColor(0);
		g.fillRect(0,0,getWidth(),getHeight());

		// An exception from an item is swallowed so it never leaves paint; it is printed only when
		// debugging is on.
		try {
			super.paint(g);
		} catch (Exception e) {
			if(Display2.debugEnabled)
			{
				System.out.println("PNT pw " + e);

			}
		}
	}

	@Override
	public void setData(Object data) {
		// data must be a Hashtable keyed by the Settings keys. A missing key or a wrong type
		// throws, is printed by the catch below, and leaves every later control unchanged.
		try {
			Settings.instance.refresh();
			Hashtable t = (Hashtable) data;

			Boolean tt = (Boolean) t.get(Settings.keyBricksGravity);
			CheckBox chifxDouble = (CheckBox)findItem("bricksgravity");
			// Controls are set only when findItem finds them; the compact layout holds just the
			// three sound check boxes.
			if(chifxDouble != null)
			{
				chifxDouble.setChecked(tt.booleanValue());
			}
			Boolean ttBricksBar = (Boolean) t.get(Settings.keyBricksBar);
			chifxDouble = (CheckBox)findItem("bricksbar");
			if(chifxDouble != null)
			{
				chifxDouble.setChecked(ttBricksBar.booleanValue());
			}

			if(AppContext.paidTrialCount == 9)
			{
				Boolean ttShotEnabled = (Boolean) t.get(Settings.keyScreenshot);
				chifxDouble = (CheckBox)findItem("screenshot");
				chifxDouble.setChecked(ttShotEnabled.booleanValue());
			}
	
			ArrowSelector cs = (ArrowSelector) findItem("guess");
			if(cs != null)
			{
				Vector vecItemList = new Vector();
				vecItemList.addElement("3");
				vecItemList.addElement("4");
				vecItemList.addElement("6");
			    cs.setItems(vecItemList);
				// The stored Integer is matched as text against the items above, so a stored 4
				// selects "4".
				cs.setSelectedItem(String.valueOf((Integer)t.get(Settings.keyGuess)));
				cs.addListener(new GuessPreferenceLabels(this));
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
				cs.setSelectedItem(String.valueOf((Integer)t.get(Settings.keyPuzzle)));
				cs.addListener(new PuzzlePreferenceLabels(this));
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
				cs.setSelectedItem(String.valueOf((Integer)t.get(Settings.keyMaze)));
				cs.addListener(new MazePreferenceLabels(this));
			}
	
			cs = (ArrowSelector) findItem("math");
			if(cs != null)
			{
				Vector vecItemList = new Vector();
				vecItemList.addElement("0");
				vecItemList.addElement("9");
			    cs.setItems(vecItemList);
				cs.setSelectedItem(String.valueOf((Integer)t.get(Settings.keyMath)));
				cs.addListener(new MathPreferenceLabels(this));
			}
	
			cs = (ArrowSelector) findItem("menuordir");
			if(cs != null)
			{
				Vector vecItemList = new Vector();
				vecItemList.addElement("0");
				vecItemList.addElement("1");
			    cs.setItems(vecItemList);
				cs.setSelectedItem(String.valueOf((Integer)t.get(Settings.keyMenuOrDir)));
				cs.addListener(new MenuOrDirPreferenceLabels(this));
			}
	
			tt = (Boolean) t.get(Settings.keyShowMore);
			chifxDouble = (CheckBox)findItem("showmorebutton");
			if(chifxDouble != null)
			{
				chifxDouble.setChecked(tt.booleanValue());
			}
	
			tt = (Boolean) t.get(Settings.keyDoubleClick);
			chifxDouble = (CheckBox)findItem("doubleclick");
			if(chifxDouble != null)
			{
				chifxDouble.setChecked(tt.booleanValue());
			}
	
			Boolean enableMusicDirectives = (Boolean) t.get(Settings.keyThemeMusic);
			chifxDouble = (CheckBox)findItem("thememusic");
			if(chifxDouble != null)
			{
				chifxDouble.setChecked(enableMusicDirectives.booleanValue());
			}
	
			Boolean doubleClickEnabled = (Boolean) t.get(Settings.keyInGameMusic);
			chifxDouble = (CheckBox)findItem("ingamemusic");
			if(chifxDouble != null)
			{
				chifxDouble.setChecked(doubleClickEnabled.booleanValue());
			}
	
			Boolean soundFxEnabled = (Boolean) t.get(Settings.keySoundFx);
			chifxDouble = (CheckBox)findItem("soundfx");
			if(chifxDouble != null)
			{
				chifxDouble.setChecked(soundFxEnabled.booleanValue());
			}
		} catch (Exception gg2) {
			gg2.printStackTrace();
		}
	}

	@Override
	public void handleCommand(String command) {
		// Back drops pending changes and returns to a fresh ro screen.
		if (command.equals("back")) {
			Settings.instance.discardChanges();

			Class tmp;
			// The class is looked up once and kept in the static field.
			if (backScreenClass == null) {
				tmp = classForName("com.welvitro.mobile.train.ro");
				backScreenClass = tmp;
			} else
				tmp = backScreenClass;

			ScreenManager.replaceAllScreens((ro) TrainGame.createScreen(tmp));
		} else {
			// Any command other than "back" writes every present control into Settings; only
			// "save" also leaves the screen.
			if(AppContext.paidTrialCount == 9)
			{
				CheckBox chifx = (CheckBox)findItem("screenshot");
				if(chifx != null)
					Settings.instance.put(Settings.keyScreenshot, new Boolean(chifx.checked));
			}

			CheckBox cb = (CheckBox)findItem("showmorebutton");
			if(cb != null)
				Settings.instance.put(Settings.keyShowMore, new Boolean(cb.checked));

			cb = (CheckBox)findItem("bricksgravity");
			if(cb != null)
				Settings.instance.put(Settings.keyBricksGravity, new Boolean(cb.checked));

			cb = (CheckBox)findItem("bricksbar");
			if(cb != null)
				Settings.instance.put(Settings.keyBricksBar, new Boolean(cb.checked));

			ArrowSelector cs = (ArrowSelector) findItem("guess");
			// The selected item is always one of the numeric strings set in setData, so
			// Integer.valueOf parses it, e.g. "10" gives 10.
			if(cs != null)
				Settings.instance.put(Settings.keyGuess, Integer.valueOf((String)cs.getSelectedItem()));

			cs = (ArrowSelector) findItem("puzzle");
			if(cs != null)
				Settings.instance.put(Settings.keyPuzzle, Integer.valueOf((String)cs.getSelectedItem()));

			cs = (ArrowSelector) findItem("maze");
			if(cs != null)
				Settings.instance.put(Settings.keyMaze, Integer.valueOf((String)cs.getSelectedItem()));

			cs = (ArrowSelector) findItem("math");
			if(cs != null)
				Settings.instance.put(Settings.keyMath, Integer.valueOf((String)cs.getSelectedItem()));

			cs = (ArrowSelector) findItem("menuordir");
			if(cs != null)
				Settings.instance.put(Settings.keyMenuOrDir, Integer.valueOf((String)cs.getSelectedItem()));

			cb = (CheckBox)findItem("doubleclick");
			if(cb != null)
				Settings.instance.put(Settings.keyDoubleClick, new Boolean(cb.checked));

			CheckBox inGameMusic = (CheckBox)findItem("ingamemusic");
			if(inGameMusic != null)
				Settings.instance.put(Settings.keyInGameMusic, new Boolean(inGameMusic.checked));

			CheckBox themeMusic = (CheckBox)findItem("thememusic");
			if(themeMusic != null)
				Settings.instance.put(Settings.keyThemeMusic, new Boolean(themeMusic.checked));

			// These events fire after both music flags are stored; with both boxes checked, "show"
			// fires twice.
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

			cb = (CheckBox)findItem("soundfx");
			if(cb != null)
				Settings.instance.put(Settings.keySoundFx, new Boolean(cb.checked));
	
			if (command.equals("save")) {
				// Unlike back, the written values are kept: settings are refreshed, then the
				// screen is replaced as for back.
				Settings.instance.refresh();

				Class tmp;
				if (backScreenClass == null) {
					tmp = classForName("com.welvitro.mobile.train.ro");
					backScreenClass = tmp;}
				else
					tmp = backScreenClass;
				ScreenManager.replaceAllScreens((ro) TrainGame.createScreen(tmp));
				
			}
		}
	}

	/**
	 * Items exist only after their layout line is added, so the label lookup must stay after the
	 * lines.
	 */
	public void buildCompactLayout() {
		int labelBackColor = Colors.rgb(60, 60, 60);
		addLayoutLine("CSeperator; group thememusic;");
		addLayoutLine("Label musiclabel; position center;");
		addLayoutLine("CheckBox thememusic; display name; add label;");
		addLayoutLine("CSeperator;");
		addLayoutLine("CheckBox ingamemusic; display name; add label;");
		addLayoutLine("CSeperator;");
		addLayoutLine("CheckBox soundfx; display name; add label;");
		addLayoutLine("CSeperator; group lastsep;");
		addLayoutLine("ToolBar toolbar; add button save, back;");

		TextLabel ll = (TextLabel) findItem("musiclabel");
		ll.transparent = false;
		ll.backColor = labelBackColor;
	}

	/**
	 * The showmorebutton and screenshot boxes appear only when paidTrialCount is 9, matching the
	 * checks in setData and handleCommand.
	 */
	@Override
	public void buildFullLayout() {
		int labelBackColor = Colors.rgb(60, 60, 60);
		addLayoutLine("CSeperator; group menuordir;");
		addLayoutLine("Label menulabel; position center;");
		addLayoutLine("CSpinner menuordir; display name; add label; position center;");
		addLayoutLine("CSeperator;");
		addLayoutLine("CheckBox doubleclick; display name; add label;");	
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

		initItem(findItem("menuordir"));

		// Section heading labels get an opaque dark grey background, rgb(60, 60, 60).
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
