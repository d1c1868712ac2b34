package com.welvitro.mobile.train;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.imageio.ImageIO;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.cldc.file.FileSystem;

import com.welvitro.mobile.train.customize.TFile;

/** The root canvas driving a page: overlay buttons, widgets, popups, recorded touches, snapshots. */
public class PageHostTest {

	/** The centre of the screen, away from the overlay buttons in its corners. */
	static int CX, CY;

	/** Records the events that reach the controller. */
	static class Recorder extends ScreenController {
		final Vector events = new Vector();

		public boolean handleEvent(Screen2 screen, int type, BaseScreen source) {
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
		if (App.display == null)
			App.display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
		AppSettings.store.put(AppSettings.KEY_TOUCH_MODE, new Integer(0));
		AppContext.resourceBase = "";
		CX = App.instance.getWidth() / 2;
		CY = App.instance.getHeight() / 2;
	}

	static AppContext show() {
		AppContext page = new AppContext();
		page.setName("testpage");
		App.instance.activateScreen(page, 2);
		return page;
	}

	static void tap(int x, int y) {
		App.instance.pointerPressed(x, y);
		App.instance.pointerReleased(x, y);
	}

	@Test
	public void overlayPressReachesTheControllerAsItsButton() throws Exception {
		Recorder recorder = new Recorder();
		Navigator.current = recorder;
		AppContext page = show();
		tap(App.instance.getWidth() - 2, 2);
		for (int i = 0; i < 100 && recorder.events.isEmpty(); i++)
			Thread.sleep(20);
		assertEquals(1, recorder.events.size());
		Object[] event = (Object[]) recorder.events.elementAt(0);
		assertSame(page, event[0]);
		assertEquals(new Integer(3), event[1]);
		assertEquals("next", event[2]);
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
		DrawCommand[] touches = page.drainTouches();
		assertEquals(3, touches.length);
		for (int i = 0; i < 3; i++) {
			assertEquals(i, touches[i].kind);
			assertEquals(CX + 10 * i, touches[i].pos[0]);
		}
		assertEquals(0, page.drainTouches().length);
	}

	@Test
	public void snapshotIsAJpegNamedByTheZeroPaddedDate() throws Exception {
		File root = Files.createTempDirectory("fs").toFile();
		new File(root, "root1").mkdir();
		HashMap config = new HashMap();
		config.put("fsRoot", root.getPath());
		new FileSystem().registerImplementation(config);
		// the roots the registry lists (they depend on what registered before) exist on a device
		for (Enumeration roots = FileSystemRegistry.listRoots(); roots.hasMoreElements();)
			new File(root, (String) roots.nextElement()).mkdirs();
		AppContext page = show();
		TFile saved = page.saveSnapshot(Image.createImage(8, 6), "Test");
		assertTrue(saved.name, saved.name.matches("Test_\\d{8}_\\d{6}\\.jpg"));
		assertEquals("05", page.padTo2(5));
		assertEquals("00", page.padTo2(0));
		// read back through the file system that TFile wrote to, whichever root it is
		FileConnection file = (FileConnection) Connector.open(saved.path, Connector.READ);
		InputStream in = file.openInputStream();
		BufferedImage jpeg = ImageIO.read(in);
		in.close();
		file.close();
		assertEquals(8, jpeg.getWidth());
		assertEquals(6, jpeg.getHeight());
	}
}
