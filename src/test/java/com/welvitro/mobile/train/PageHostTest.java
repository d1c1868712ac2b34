/*
 * Drives an AppContext page through App.instance, the root canvas, with presses at the screen
 * centre CX, CY or in a corner. An overlay corner press reaches Navigator.current as an event, and
 * custom button images that fail to load change no pixel of the frame. A widget activates only
 * when both press and release are on it, and an open popup takes the press that closes it.
 * Recorded touches drain in order with kinds 0, 1 and 2. Touch mode 0 is set once for the class,
 * and any test that changes it puts it back.
 */
package com.welvitro.mobile.train;

import static com.welvitro.mobile.train.NavigationTest.tap;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The root canvas driving a page: overlay buttons, widgets, popups, recorded touches, snapshots. */
public class PageHostTest {

	/** The centre of the screen, away from the overlay buttons in its corners. */
	static int CX, CY;

	/** Records the events that reach the controller. */
	static class Recorder extends ScreenController {
		final Vector events = new Vector();

		public boolean handleEvent(Screen2 screen, int type, BaseScreen source) {
			// Each event is kept as its screen, its type and the name of its source.
			events.addElement(new Object[] { screen, new Integer(type), source.getName() });
			return true;
		}
	}

	static class Widget extends HitTester {
		int activations = 0;

		Widget() {
			super(CX, CY, "w", 40, 40, 0);
		}

		public boolean activate() {
			activations++;
			return true;
		}
	}

	@BeforeClass
	public static void device() {
		Emulator.device();
		AppSettings.store.put(AppSettings.KEY_TOUCH_MODE, new Integer(0));
		// Set once the device exists, so that show() and Widget use the real screen size.
		CX = App.instance.getWidth() / 2;
		CY = App.instance.getHeight() / 2;
	}

	static AppContext show() {
		AppContext page = new AppContext();
		page.setName("testpage");
		App.instance.activateScreen(page, 2);
		return page;
	}

	@Test
	public void overlayPressReachesTheControllerAsItsButton() throws Exception {
		Recorder recorder = new Recorder();
		// The recorder becomes the current controller before the page is shown.
		Navigator.current = recorder;
		AppContext page = show();
		tap(App.instance.getWidth() - 2, 2);
		// The event can arrive after tap returns, so this polls every 20 ms up to 100 times.
		for (int i = 0; i < 100 && recorder.events.isEmpty(); i++)
			Thread.sleep(20);
		assertEquals(1, recorder.events.size());
		Object[] event = (Object[]) recorder.events.elementAt(0);
		assertSame(page, event[0]);
		assertEquals(new Integer(3), event[1]);
		assertEquals("next", event[2]);
	}

	/** The page's frame (overlay included) as painted now. */
	static int[] frame(AppContext page) {
		Image img = Image.createImage(page.getWidth(), page.getHeight());
		page.paintFrame(new CanvasGraphics(img.getGraphics()));
		int[] rgb = new int[page.getWidth() * page.getHeight()];
		// The whole image is read row by row, with a scan length equal to the page width.
		img.getRGB(rgb, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
		return rgb;
	}

	@Test
	public void aCustomButtonImageThatFailsToLoadLeavesThePlainButton() {
		AppSettings.store.put(AppSettings.KEY_TOUCH_MODE, new Integer(1));
		try {
			int[] plain = frame(show());
			// All five names fail to load, so the frame must equal the plain one pixel for pixel.
			AppContext.customImageNames = new String[] { "none.png", "none.png", "none.png", "none.png", "none.png" };
			assertArrayEquals(plain, frame(show()));
		} finally {
			// Static state goes back to its default even if an assertion failed.
			AppContext.customImageNames = null;
			AppSettings.store.put(AppSettings.KEY_TOUCH_MODE, new Integer(0));
		}
	}

	@Test
	public void widgetActivatesOnlyWhenPressAndReleaseAreOnIt() {
		AppContext page = show();
		Widget w = new Widget();
		page.widgets.addElement(w);
		tap(CX, CY);
		assertEquals(1, w.activations);
		App.instance.pointerPressed(CX, CY);
		App.instance.pointerDragged(CX, CY + 30);
		App.instance.pointerReleased(CX, CY + 30);
		assertEquals(1, w.activations);
	}

	@Test
	public void popupTakesThePressThatClosesIt() {
		AppContext page = show();
		Widget w = new Widget();
		page.widgets.addElement(w);
		AppContext.showPopup(new InfoPopup(null, "startup.text", "back.png"));
		// With the popup open, the first tap only closes it, and the widget under it stays
		// untouched.
		tap(CX, CY);
		assertNull(AppContext.popup);
		assertEquals(0, w.activations);
		tap(CX, CY);
		assertEquals(1, w.activations);
	}

	@Test
	public void recordedTouchesComeBackInOrderWithTheirKinds() {
		AppContext page = show();
		page.recordingTouches = true;
		App.instance.pointerPressed(CX, CY);
		App.instance.pointerDragged(CX + 10, CY);
		App.instance.pointerReleased(CX + 20, CY);
		// Draining returns the touches in the order they came and empties the record, so the
		// second call returns none.
		DrawCommand[] touches = page.drainTouches();
		assertEquals(3, touches.length);
		for (int i = 0; i < 3; i++) {
			assertEquals(i, touches[i].kind);
			// Press, drag and release were at CX, CX+10 and CX+20, which match kinds 0, 1 and 2.
			assertEquals(CX + 10 * i, touches[i].pos[0]);
		}
		assertEquals(0, page.drainTouches().length);
	}
}
