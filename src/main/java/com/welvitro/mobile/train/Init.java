/*
 * Acts as the MIDlet lifecycle entry point. startApp does one-time setup when appStatus is 0 and
 * otherwise just resumes the current screen. pauseApp notifies listeners, pauses the engine and
 * may persist state, and stop saves a stopped state, shuts subsystems down and ends with a
 * platform request. The static fields appStatus and app are shared with the rest of the program.
 * The subclasses shown change startup only through constructor and static-initializer side
 * effects, which run before startApp.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Init extends MIDlet
{
	// 0 = stopped, 1 = active, 2 = paused
	public static int appStatus = 0;
	/**
	 * Set to 0 on each first-start pass of startApp.
	 */
	private static int startMode = -1;
	/**
	 * Fixed to 4 on first start, which picks the option set in the difficulty chain of startApp.
	 */
	private static int difficulty = -1;
	private static boolean demoMode = false;
	
	private static String lastLanguage = null;
	static MIDlet app = null;
	/**
	 * On first start every code here is loaded into the localizer table, and then the saved
	 * language is loaded last.
	 */
	public final static String languages[] = {
		"en", "ru", "de", "es", "fr",
		"it", "ko", "no", "sw", "cz",
		"cn", "el", "tu", "ta", "ja",
		"in", "hi", "ar"};
	private TrainGame engine = null;

	/**
	 * Applies the launch config and sets the splash title and subtitle, which become the second
	 * and third fields of the quit request built in stop; subclass constructors run after this one
	 * and may overwrite them.
	 */
	public Init()
	{
		new LaunchConfig().apply();
		
		SplashScreen.titleText = "org.microemu.android.com.welvitro.mobile.train.Init";
		SplashScreen.subtitleText = "org.microemu.android.com.welvitro.mobile.train.InitFree";
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
	 * the original message.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    /**
     * Looked up lazily in pauseApp the first time a top screen exists, then reused.
     */
    static Class appContextClass;

	/**
	 * Only marks the status as stopped, so a later startApp sees 0 and repeats the full
	 * first-start setup.
	 */
	@Override
	protected void destroyApp(boolean unconditional)
	{
		appStatus = 0;
	}
	@Override
	protected void pauseApp()
	{
		// Each step has its own try, so a failure in one does not skip the status change or the
		// settings save that follow.
		try { ScreenManager.fireEvent("init", "pause"); } catch (Exception e) { e.printStackTrace(); }
		appStatus = 2;
		try { engine.pause(); } catch (Exception e) { e.printStackTrace(); }
		try
		{
			Object o = ScreenManager.peekScreen();
			if (o != null)
			{
    			if (appContextClass == null) appContextClass = classForName("com.welvitro.mobile.train.AppContext");
				// isAssignableFrom accepts AppContext and any subclass of it.
				if (appContextClass.isAssignableFrom(o.getClass()))
				{
					// Paused state and name are saved only when the top screen is an AppContext; otherwise
					// nothing is persisted here.
					AppSettings.store.put(AppSettings.KEY_STATE, AppSettings.STATE_PAUSED);
					AppContext app = (AppContext)o;
					AppSettings.store.put(AppSettings.KEY_NAME, app.getName());
					AppSettings.store.save();
				}
			}
		}
		catch (Exception e) { e.printStackTrace(); }
	}
	@Override
	protected void startApp()
	{
		// The root screen is shown and the display stored on every start, including resumes.
		Display.getDisplay(this).setCurrent(App.rootScreen);
		App.display=Display.getDisplay(this);
		// appStatus is 0 before the first start and after destroyApp; a paused or active status
		// takes the resume branch.
		if (appStatus == 0)
		{
			// With difficulty fixed at 4, only the second branch of the chain below runs: option A
			// on, options B, C and D off.
			Init.difficulty = 4;
			Task.timeout = 60000;
			Task.screenFrameName_enabled = true;

			Config2.warmStarting = false;
			Config2.maxIterations = 5;
			
			Logger.instance.setDisabled(true);
			Logger.instance.setConsoleOutput(false);
		
			app = this;
			demoMode = false;
			startMode = 0;

			for (int i = 0; i < languages.length; i ++)
				Localizer.table.load(this.getClass(), languages[i], null);
			
			// Falls back to "en" when no language was saved.
			String language = (String)AppSettings.store.get("language");
				if (language == null) language = "en";
            Localizer.table.load(this.getClass(), language, null);
            Localizer.owner = this;
            
            	if (difficulty == 0) { Task.optionA = true; Task.optionB = true; Task.optionC = true; Task.optionD = false; }
            	else if (difficulty == 4) { Task.optionA = true; Task.optionB = false; Task.optionC = false; Task.optionD = false; }
            	else if (difficulty == 3) { Task.optionA = false; Task.optionB = false; Task.optionC = true; Task.optionD = false; }
			
				// The engine must exist before Navigator.current is set and before start runs at
				// the end of this branch; onReset runs first.
				engine = new InitDestroyHandler(this);
					engine.onReset();

			ScreenManager.init(this);
			Navigator.current = engine;
			RuntimeState.running = false;
			App.busy = false;

			try
			{
				// A missing counter counts as 0, so the first launch stores 1; the value is only
				// put here and is written by a later save, such as the one in stop.
				Integer launches = (Integer)AppSettings.store.get(AppSettings.KEY_LAUNCHES);
				if (launches == null) launches = new Integer(0);
				launches = new Integer(launches.intValue() + 1);
				AppSettings.store.put(AppSettings.KEY_LAUNCHES, launches);
			}
			catch (Exception e) { e.printStackTrace(); }			
			// Registered under "init", the same name the pause and resume events are fired under.
			ScreenManager.registerListener("init", new ThemeMusicController(this));
			engine.start();
		}
		else 
		{
			// Resume path: listeners get "resume" and the engine redisplays its current screen; no
			// settings or languages are reloaded.
			ScreenManager.fireEvent("init", "resume");
			engine.resumeCurrentScreen();
		}
		// Set after either branch, so a paused app becomes active again.
		appStatus = 1;
		
		try
		{
			// Runs on every start and resume; failures are only printed.
			com.welvitro.mobile.train.customize.Customizer.instance.load();
		}
		catch (Exception e) { e.printStackTrace(); }
	}
	
	public void stop()
	{
		stop(true);
	}
	
	/**
	 * Saves the stopped state first, then closes the logger, shuts down the localizer manager,
	 * clears screens and calls destroyApp, each in its own try so one failure does not skip the
	 * rest.
	 */
	public void stop(boolean immediate)
	{
		AppSettings.store.put(AppSettings.KEY_STATE, AppSettings.STATE_STOPPED);
		AppSettings.store.save();
		try
		{
			Logger.instance.close();
		}
		catch (Exception e) { e.printStackTrace(); Logger.instance.log(new StringBuffer().append("Error ").append(this.getClass().getName()).append(", ").append(e.getMessage()).toString()); }
		try
		{
			try
			{
				Localizer.manager.shutdown();
			}
			catch (Exception e) { e.printStackTrace(); Logger.instance.log(new StringBuffer().append("Error ").append(this.getClass().getName()).append(", ").append(e.getMessage()).toString()); }
			try
			{
				ScreenManager.clearScreens();
			}
			catch (Exception e) { e.printStackTrace(); Logger.instance.log(new StringBuffer().append("Error ").append(this.getClass().getName()).append(", ").append(e.getMessage()).toString()); }
			
			try
			{
				destroyApp(true);
			}
			catch (Exception e) { e.printStackTrace(); Logger.instance.log(new StringBuffer().append("Error ").append(this.getClass().getName()).append(", ").append(e.getMessage()).toString()); }

			// trial builds hand a buy/quit prompt over to the platform on exit
			if (AppContext.paidTrialCount < 5) 
			{ 
				// A missing launch count is sent as 0.
				Integer launches = (Integer)AppSettings.store.get(AppSettings.KEY_LAUNCHES);
				if (launches == null) launches = new Integer(0);
				String marketAd = Localizer.table.translate(SplashScreen.paidAdKey);
				// Only for the default ad key: the translated menu list is inserted just before
				// the first newline after " 15 ", e.g. "Get 15 games\nNow" becomes "Get 15 games
				// (...) \nNow"; if either marker is absent the ad is unchanged.
				if ("ad.paid".equals(SplashScreen.paidAdKey))
				{
					String ad_catalogue = " (" + Localizer.table.translate("menu.scratch") 
						+ ", " + Localizer.table.translate("menu.puzzle") 
						+ ", " + Localizer.table.translate("menu.music")
						+ ", " + Localizer.table.translate("menu.chalk")
						+ ", " + Localizer.table.translate("menu.guess")
						+ ", " + Localizer.table.translate("menu.paint")
						+ ", " + Localizer.table.translate("menu.bricks")
						+ ", " + Localizer.table.translate("menu.finger")
						+ ", " + Localizer.table.translate("menu.tracks")
						+ ", " + Localizer.table.translate("menu.dots")
						+ ", " + Localizer.table.translate("menu.maze")
						+ ", " + Localizer.table.translate("menu.math")
						+ ", ...) ";
					int index = marketAd.indexOf(" 15 ");
					if (index > -1)
					{
						int position = marketAd.indexOf("\n", index);
						if (position > -1)
							marketAd = marketAd.substring(0, position) + ad_catalogue + marketAd.substring(position);
					}
				}
				// Fields are joined with NUL characters in this order: command, title, subtitle,
				// ad text, buy label, quit label, launch count.
				platformRequest("quitdemo" + "\0" 
						+ SplashScreen.titleText + "\0"
						+ SplashScreen.subtitleText + "\0"
						+ marketAd + "\0"
						+ Localizer.table.translate("startmenu.buy") + "\0" 
						+ Localizer.table.translate("startmenu.quit") + "\0"
						+ launches);
			}
			else platformRequest("quit");
		}
		catch (Exception e) { e.printStackTrace(); }
	}
}
