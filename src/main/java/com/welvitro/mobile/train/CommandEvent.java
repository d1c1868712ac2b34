package com.welvitro.mobile.train;

/**
 * A button press of a page (an overlay button, type 3, or a menu entry, type 1). Queued through
 * AppContext.enqueueEvent, it runs on the display thread and hands the press to the controller,
 * Navigator.current.fireEvent(screen, type, key).
 */
public class CommandEvent extends PendingSlot implements Runnable {
	public final Screen2 screen;

	public CommandEvent(Screen2 screen, Button key, int type) {
		super(type, key, null);
		this.screen = screen;
	}

	public void run() {
		Navigator.current.fireEvent(screen, kind, (Button) value);
	}
}
