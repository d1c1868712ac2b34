/*
 * Default game state: elapsed starts at zero, speed at one, dirty false. Its lifecycle and attach
 * hooks do nothing, it always reports visible and active, and it never consumes a pointer.
 */
package com.welvitro.mobile.train;

public class GameState {

	public long elapsed;
    public int speed;
    boolean dirty;

	public GameState() {
        dirty = false;
        elapsed = 0;
        speed = 1;

	}

	public void start() {
	}

	public boolean isVisible() {
	    return true;
	}

	public boolean isActive() {
	    return true;
	}

	public void end() {
	}

	public boolean handlePointer(int x, int y) {
	    return false;
	}

	public void attach(CanvasGraphics g) {
	}

}
