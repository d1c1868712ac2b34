package com.welvitro.mobile.train;

/**
 * Paints the keyboard again when the highlight of a pressed key has run out.
 */
public class KeyFlashThread extends Thread {
	private final KeyboardScreen screen;

	public KeyFlashThread(KeyboardScreen screen) {
		this.screen = screen;
	}

	public void run() {
		try {
			Thread.sleep(520);
		} catch (InterruptedException e) {
		}
		screen.invalidate();
		if (App.instance != null)
			App.instance.repaint();
	}
}
