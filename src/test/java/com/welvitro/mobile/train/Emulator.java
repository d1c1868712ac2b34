package com.welvitro.mobile.train;

import javax.microedition.midlet.MIDlet;

import org.microemu.app.Headless;

/** Test helper: starts MicroEmulator's headless device (memory RMS, system class loader, a 320x480 touch screen). */
public final class Emulator {

	private static boolean started;

	/** A MIDlet that does nothing: starting it only brings up the device, for tests that draw or use RMS. */
	public static class Idle extends MIDlet {
		protected void startApp() {}
		protected void pauseApp() {}
		protected void destroyApp(boolean unconditional) {}
	}

	private Emulator() {}

	/** Starts the given MIDlet class on the headless device; the device is set up by the first call. */
	public static synchronized void start(Class<? extends MIDlet> midlet) {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "320", "480", midlet.getName()});
		started = true;
	}

	/** Brings the device up (with the idle MIDlet) if nothing has started it yet. */
	public static synchronized void device() {
		if (!started) start(Idle.class);
	}
}
