package com.welvitro.mobile.train;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * The listener of the root canvas's Back command: Back goes from the page shown to the start page;
 * on the preferences page it does what the form's own Back button does (changes discarded).
 */
public class CommandHandler2 implements CommandListener {
	private final AppContext page;

	public CommandHandler2(AppContext page) {
		this.page = page;
	}

	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.BACK) {
			Screen2 shown = App.instance.current != null ? App.instance.current : page;
			if (shown instanceof PreferencesScreen) {
				Navigator.current.fireEvent(shown, 0, new Button("back", "back", null)); // the form's own Back
			} else {
				ScreenManager.replaceAllScreens(TrainGame.getScreen(SplashScreen.class));
			}
		}
	}
}
