package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The one root canvas of the application. Init.startApp makes it current; it shows the active
 * page (a Screen2) and passes paint, key, pointer and size events to it. instance, canvas,
 * screen and rootScreen are this one canvas.
 */
public class App extends Canvas {
	public static final App instance = new App();
	public static final App canvas = instance;
	public static final App screen = instance;
	public static final Displayable rootScreen = instance;
	public static Display display;
	public static boolean debug = false;
	public static boolean busy = false;

	/** The page shown, or null. */
	public Screen2 current = null;
	/** When the page last changed (TFile.nanoTimeMs). */
	public long lastScreenChange = 0;
	/** PendingTasks to run on the display thread before the next paint. */
	public Vector pendingTasks = new Vector();

	private App() {
		// The pages fill the whole screen and take pointer events all over it.
		setFullScreenMode(true);
	}

	/**
	 * Shows the page: mode 0 after a push, 1 after a pop, 2 after a replace. The page gets the
	 * canvas size (onResize, which also lays it out) and then onStart.
	 */
	public void activateScreen(Screen2 page, int mode) {
		if (display != null && display.getCurrent() != this)
			display.setCurrent(this);
		current = page;
		page.onResize(getWidth(), getHeight());
		page.onStart();
		repaint();
	}

	/** Releases the page shown; nothing is shown until the next activateScreen. */
	public void clearScreen() {
		Screen2 page = current;
		current = null;
		if (page != null)
			page.releaseResources();
	}

	public void refresh() {
		repaint();
	}

	public void repaintAll() {
		repaint();
	}

	public void repaintArea(int x, int y, int width, int height) {
		repaint(x, y, width, height);
	}

	protected void paint(Graphics g) {
		while (true) {
			PendingTask task;
			synchronized (pendingTasks) {
				if (pendingTasks.isEmpty())
					break;
				task = (PendingTask) pendingTasks.elementAt(0);
				pendingTasks.removeElementAt(0);
			}
			task.run();
		}
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		Screen2 page = current;
		if (page != null) {
			CanvasGraphics cg = new CanvasGraphics(g);
			page.paint(cg);
			page.paintFrame(cg);
		}
	}

	protected void sizeChanged(int w, int h) {
		Screen2 page = current;
		if (page != null)
			page.onResize(w, h);
	}

	protected void pointerPressed(int x, int y) {
		Screen2 page = current;
		if (page != null)
			page.onTouchEvent(0, x, y, 0);
		repaint();
	}

	protected void pointerDragged(int x, int y) {
		Screen2 page = current;
		if (page != null)
			page.onTouchEvent(0, x, y, 1);
		repaint();
	}

	protected void pointerReleased(int x, int y) {
		Screen2 page = current;
		if (page != null)
			page.onTouchEvent(0, x, y, 2);
		repaint();
	}

	protected void keyPressed(int keyCode) {
		Screen2 page = current;
		if (page != null)
			page.keyPressed(keyCode);
		repaint();
	}
}
