package com.welvitro.mobile.train;

/**
 * A page shown inside the one root canvas (App.instance). It holds its name, size and
 * visibility; App drives its lifecycle, paint and pointer events.
 */
public class Screen2 {
	private String name;
	private int width;
	private int height;
	private boolean visible;

	/** Set by a page that takes touch input. */
	public boolean hasTouch;
	/** Pointer of the current event (the emulated phones have one, number 0). */
	public int pointerId;
	private int pressX, pressY, lastX, lastY;

	public Screen2() {
		width = App.instance.getWidth();
		height = App.instance.getHeight();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** Asks the host to paint this page again. */
	public void repaint() {
		if (App.instance.current == this)
			App.instance.repaint();
	}

	// lifecycle hooks

	public void prepare() {
	}

	public void applyDefaults() {
	}

	public void onShow() {
	}

	public void onStart() {
	}

	public void releaseResources() {
	}

	public void onResize(int width, int height) {
		setWidth(width);
		setHeight(height);
	}

	/** Whether the overlay buttons are shown; true unless a page says otherwise. */
	public boolean overlayVisible() {
		return true;
	}

	// paint

	/** Page-specific drawing; App calls it before paintFrame. */
	protected void paint(CanvasGraphics g) {
	}

	/** The page frame (widgets, overlay); App calls it after paint. */
	public void paintFrame(CanvasGraphics g) {
	}

	// pointer input

	/**
	 * The entry of a touch: flags 0 press, 1 drag, 2 release. A press goes to
	 * handlePointerPress and, when that does not consume it, on to the page (dispatchTouch).
	 */
	protected void onTouchEvent(int pointerId, int x, int y, int flags) {
		this.pointerId = pointerId;
		if (flags == 0) {
			pressX = x;
			pressY = y;
			lastX = x;
			lastY = y;
			if (!handlePointerPress(x, y))
				dispatchTouch(x, y, 0, 0);
		} else {
			dispatchTouch(x, y, flags, 0);
		}
	}

	/**
	 * Touches that no widget consumed go to the page: a press to pointerPressed, a drag to
	 * recordDrag (with the point before it), a release to pointerReleased and then to
	 * dispatchWidgetEvent (with the point where the press began).
	 */
	public void dispatchTouch(int x, int y, int flags, int button) {
		if (flags == 0) {
			pointerPressed(x, y);
		} else if (flags == 1) {
			recordDrag(x, y, lastX, lastY);
			lastX = x;
			lastY = y;
		} else {
			pointerReleased(x, y);
			dispatchWidgetEvent(pressX, pressY, x, y);
		}
	}

	/** Returns whether the press was consumed. */
	protected boolean handlePointerPress(int x, int y) {
		return false;
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void recordDrag(int x, int y, int button, int action) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void dispatchWidgetEvent(int x, int y, int button, int action) {
	}

	public void keyPressed(int keyCode) {
	}
}
