/*
 * Starts the full program in the emulator once and drives it the way a user would. Pointer presses
 * and the Back command are sent to the root canvas, and the top screen is read only after flush()
 * has let the display thread run what they queued. The tests cover the page arrows wrapping around
 * the page list, Back returning to the splash page and dropping preference changes, and the menu
 * page with one captioned button per page and paging when there are more. They also cover
 * switching the language and keeping it across a restart, and quitting. All tests share the
 * running program, so each sets its own starting screen and restores any setting or list it
 * changes.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/** Issues 3 and 17 in the full edition (Init): paging, the menu page, Back, languages, quit; presses go in as the root canvas gets them. */
public class NavigationTest {

	/** The URLs that the MIDlet asked the host to handle (platformRequest). */
	static final Vector<String> requests = new Vector<String>();

	/** Graphics that keep every string drawn. */
	static class Recorder extends CanvasGraphics {
		/**
		 * Every string passed to drawString, in drawing order.
		 */
		final Vector<String> strings = new Vector<String>();

		Recorder(int w, int h) {
			super(Image.createImage(w, h).getGraphics());
		}

		public void drawString(String s, int x, int y, int anchor) {
			strings.addElement(s);
			// The string is still drawn, so painting goes on as before.
			super.drawString(s, x, y, anchor);
		}
	}

	@BeforeClass
	public static void start() {
		Emulator.start(Init.class);
		// The emulator reports a platformRequest as a message with this fixed prefix, and only the
		// URL after it is kept.
		Message.addListener((level, title, text, t) -> {
			String prefix = "MIDlet requests that the device handle the following URL: ";
			if (text != null && text.startsWith(prefix))
				requests.addElement(text.substring(prefix.length()));
		});
	}

	static void tap(int x, int y) {
		App.instance.pointerPressed(x, y);
		App.instance.pointerReleased(x, y);
	}

	static void tap(HitTester w) {
		// Taps the centre of the hit area: left plus half the width, top plus half the height.
		tap(w.left + w.width / 2, w.top + w.height / 2);
	}

	/** Waits until the display thread has run everything queued before this call. */
	static void flush() throws InterruptedException {
		final boolean[] ran = new boolean[1];
		// callSerially runs after the events already queued. This polls every 20 ms up to 250
		// times, about 5 s, and fails if the marker never ran.
		App.display.callSerially(() -> ran[0] = true);
		for (int i = 0; i < 250 && !ran[0]; i++)
			Thread.sleep(20);
		assertTrue(ran[0]);
	}

	static Object top() throws InterruptedException {
		flush();
		return ScreenManager.peekScreen();
	}

	static SplashScreen splash() {
		// replaceAllScreens leaves the new splash page as the top screen, so tests start from it.
		ScreenManager.replaceAllScreens(TrainGame.getScreen(SplashScreen.class));
		return (SplashScreen) ScreenManager.peekScreen();
	}

	static MenuItem item(SplashScreen splash, Class<?> kind) {
		for (int i = 0; i < splash.widgets.size(); i++)
			if (kind.isInstance(splash.widgets.elementAt(i)))
				return (MenuItem) splash.widgets.elementAt(i);
		// Returns null when the splash page shows no item of that class.
		return null;
	}

	static Class<?> slotClass(int index) {
		return ((ScreenSlot) TrainGame.pageList.elementAt(index)).screenClass;
	}

	@Test
	public void nextAndPreviousWrapAroundAtBothEndsOfThePageList() throws Exception {
		int last = TrainGame.pageList.size() - 1;
		ScreenManager.replaceAllScreens(TrainGame.getScreen(slotClass(last)));
		// With the last page showing, next wraps to page 0, and previous from page 0 wraps back to
		// the last page.
		tap(App.instance.getWidth() - 2, 2); // next, top right
		assertSame(slotClass(0), top().getClass());
		tap(2, 2); // previous, top left
		assertSame(slotClass(last), top().getClass());
	}

	@Test
	public void theBackCommandLeadsToTheStartPageAndOnThePreferencesDropsTheirChanges() throws Exception {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		ScreenManager.replaceAllScreens(TrainGame.getScreen(slotClass(1)));
		display.commandAction(AppContext.backCommand, App.instance); // what the device's Back key gives
		assertTrue(top() instanceof SplashScreen);
		tap(item(splash(), OptionsItem.class));
		assertTrue(top() instanceof PreferencesScreen);
		// The settings are saved first, so the value read is the saved one. After the change, Back
		// from the preferences must bring that saved value back.
		AppSettings.store.save();
		Object saved = AppSettings.store.get(AppSettings.keyDoubleClick);
		AppSettings.store.put(AppSettings.keyDoubleClick, "changed");
		display.commandAction(AppContext.backCommand, App.instance);
		assertTrue(top() instanceof SplashScreen);
		assertEquals(saved, AppSettings.store.get(AppSettings.keyDoubleClick));
	}

	@Test
	public void menuPageHasAButtonPerPageWithItsCaptionPagesOnAndOpensThePressedPage() throws Exception {
		// In touch mode 1 the top-right button opens the menu page instead of going to the next
		// page.
		AppSettings.store.put(AppSettings.KEY_TOUCH_MODE, new Integer(1)); // the preference "menu" (else arrows)
		try {
			ScreenManager.replaceAllScreens(TrainGame.getScreen(slotClass(0)));
			tap(App.instance.getWidth() - 2, 2); // the menu button, top right
			MenuScreen menu = (MenuScreen) top();
			assertEquals("menu", menu.getName());
			Recorder g = new Recorder(menu.getWidth(), menu.getHeight());
			menu.paintFrame(g);
			assertEquals(TrainGame.pageList.size(), menu.widgets.size());
			for (int i = 0; i < TrainGame.pageList.size(); i++) {
				String page = ((ScreenSlot) TrainGame.pageList.elementAt(i)).name;
				assertEquals(page, ((MenuButton) menu.widgets.elementAt(i)).name);
				String caption = Localizer.table.translate("menu." + page);
				// A caption that still starts with "menu." is taken as a page name with no
				// translation.
				assertFalse(caption.startsWith("menu."));
				assertTrue(g.strings.contains(caption));
			}
			tap((MenuButton) menu.widgets.elementAt(1));
			assertSame(slotClass(1), top().getClass());
		} finally {
			// Mode 0 is put back even if an assertion failed, since the other tests tap the
			// arrows.
			AppSettings.store.put(AppSettings.KEY_TOUCH_MODE, new Integer(0));
		}

		// more pages than six: a "nextPage" arrow pages through them and comes back to the first
		Vector pages = (Vector) TrainGame.pageList.clone();
		try {
			String[] more = { "maze", "math", "guess", "puzzle" };
			for (int i = 0; i < more.length; i++)
				TrainGame.pageList.addElement(new ScreenSlot(more[i], MenuScreen.class, pages.size() + i));
			MenuScreen menu = new MenuScreen();
			App.instance.activateScreen(menu, 2);
			menu.layoutContent();
			// Seven widgets means six page buttons plus the "nextPage" arrow. After paging, the
			// seventh page, "puzzle", and the arrow remain.
			assertEquals(7, menu.widgets.size());
			MenuButton arrow = (MenuButton) menu.widgets.lastElement();
			assertEquals("nextPage", arrow.name);
			tap(arrow);
			// The widgets are read only after layoutContent has run again for the new set of
			// buttons.
			menu.layoutContent();
			assertEquals(2, menu.widgets.size());
			assertEquals("puzzle", ((MenuButton) menu.widgets.elementAt(0)).name);
			tap((MenuButton) menu.widgets.lastElement());
			menu.layoutContent();
			assertEquals(7, menu.widgets.size());
			assertEquals(((ScreenSlot) pages.elementAt(0)).name, ((MenuButton) menu.widgets.elementAt(0)).name);
		} finally {
			TrainGame.pageList.removeAllElements();
			for (int i = 0; i < pages.size(); i++)
				TrainGame.pageList.addElement(pages.elementAt(i));
		}
	}

	@Test
	public void languageItemSwitchesTheTextsStoresTheChoiceAndTheNextStartUsesIt() throws Exception {
		Init init = (Init) Init.app;
		SplashScreen splash = splash();
		MenuItem start = item(splash, StartItem.class);
		assertEquals("Start", start.label);
		try {
			// Tapping the language item moves from English to the next language, Russian.
			tap(item(splash, LanguageItem.class)); // English -> the next language, Russian
			assertEquals("Старт", start.label);
			assertEquals("Русский", item(splash, LanguageItem.class).label);
			// A new AppSettings on "settings" reads what was stored, so the choice was written out
			// and not only held in memory.
			assertEquals("ru", new AppSettings("settings").get("language"));

			init.stop(); // quit, then a new start of the program
			// stop then startApp acts as a new start and builds a new splash page, which must
			// already use the stored language.
			init.startApp();
			SplashScreen next = (SplashScreen) ScreenManager.peekScreen();
			assertNotSame(splash, next);
			assertEquals("Старт", item(next, StartItem.class).label);
			assertEquals("ru", Init.languages[SplashScreen.getLanguageSelector(next).languageIndex]);
		} finally {
			// English is restored and the program restarted, so later tests see English texts.
			AppSettings.store.put("language", "en");
			init.stop();
			init.startApp();
		}
	}

	@Test
	public void quitSavesTheStateClearsTheScreensAndAsksTheHostToQuit() throws Exception {
		Init init = (Init) Init.app;
		SplashScreen splash = splash();
		requests.clear();
		tap(item(splash, QuitItem.class));
		// The quit request reaches the listener through an emulator message, so this polls for up
		// to about 5 s.
		for (int i = 0; i < 250 && requests.isEmpty(); i++)
			Thread.sleep(20);
		assertEquals("quit", requests.lastElement());
		assertEquals(AppSettings.STATE_STOPPED, new AppSettings("settings").get(AppSettings.KEY_STATE));
		assertNull(ScreenManager.peekScreen());
		assertEquals(0, Init.appStatus);
		assertNull(Localizer.owner);
		// After quit the stack is empty, and startApp must show the splash page again.
		init.startApp(); // the next start shows the splash page again
		assertTrue(ScreenManager.peekScreen() instanceof SplashScreen);
	}
}
