package com.welvitro.mobile.train;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;

import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.app.Headless;
import org.microemu.cldc.file.FileSystem;

/** Test helper: starts MicroEmulator's headless device (memory RMS, system class loader, a 320x480 touch screen). */
public final class Emulator {

	private static boolean started;

	/** A MIDlet that does nothing: starting it only brings up the device, for tests that draw or use RMS. */
	public static class Idle extends MIDlet {
		protected void startApp() {
			App.display = Display.getDisplay(this);
			AppContext.resourceBase = "";
		}
		protected void pauseApp() {}
		protected void destroyApp(boolean unconditional) {}
	}

	private Emulator() {}

	/** Starts the given MIDlet class on the headless device, music and sounds off; later calls do nothing. */
	public static synchronized void start(Class<? extends MIDlet> midlet) {
		if (started) return;
		// no music or sounds: Android's MediaPlayer is on the tests' class path only under Robolectric
		AppSettings.store.put(AppSettings.THEME_MUSIC, Boolean.FALSE);
		AppSettings.store.put(AppSettings.THEME_TRACK, Boolean.FALSE);
		AppSettings.store.put(AppSettings.keySoundFx, Boolean.FALSE);
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "320", "480", midlet.getName()});
		started = true;
	}

	/** Brings the device up (with the idle MIDlet) if nothing has started it yet. */
	public static void device() {
		start(Idle.class);
	}

	/**
	 * What "--impl org.microemu.cldc.file.FileSystem" does, on a new temporary folder; every root
	 * the registry lists (it depends on what registered before) exists there.
	 */
	public static void fileSystem() throws IOException {
		File root = Files.createTempDirectory("fs").toFile();
		new File(root, "c").mkdir();
		HashMap config = new HashMap();
		config.put("fsRoot", root.getPath());
		new FileSystem().registerImplementation(config);
		for (Enumeration roots = FileSystemRegistry.listRoots(); roots.hasMoreElements();)
			new File(root, (String) roots.nextElement()).mkdirs();
	}
}
