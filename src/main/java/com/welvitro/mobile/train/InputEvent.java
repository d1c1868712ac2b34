package com.welvitro.mobile.train;

/**
 * A change to the bricks page's world, queued on BrickGameCanvas.inputEvents by the touch and
 * drawing code and carried out by the game loop (GameLoopThread.flushQueue): kind 0 make a brick
 * (x, y, angle, section), 1 delete node, 2 hold node under the finger pointerId, 3 move the held
 * brick to dragPoint, 4 put it down at releasePoint and let it fall.
 */
public class InputEvent {
	private final BrickGameCanvas host;
	public int kind;
	public Body node;
	public float x;
	public float y;
	public float angle;
	public int section;
	public int pointerId;
	public Point2 dragPoint;
	public Point2 pressPoint;
	public Point2 releasePoint;

	public InputEvent(BrickGameCanvas host) {
		this.host = host;
	}

	/** Runs under the lock that the world steps under; a delete of a deleted brick does nothing. */
	public void process() {
		synchronized (host.inputEvents) {
			Body held = host.pressedBodies[pointerId];
			switch (kind) {
			case 0:
				host.spawnBrick(x, y, angle, section);
				break;
			case 1:
				if (host.world != null) {
					host.world.destroyBody(node);
				}
				host.bodies.removeElement(node);
				for (int i = 0; i < host.pressedBodies.length; i++) {
					if (host.pressedBodies[i] == node) {
						host.pressedBodies[i] = null;
					}
					if (host.dragBodies[i] == node) {
						host.dragBodies[i] = null;
					}
				}
				break;
			case 2:
				host.pressedBodies[pointerId] = node;
				node.setAwake(false);
				break;
			case 3:
				if (held != null) {
					host.moveBodyToScreen(dragPoint.x, dragPoint.y, held);
				}
				break;
			case 4:
				if (held != null) {
					host.moveBodyToScreen(releasePoint.x, releasePoint.y, held);
					held.setAwake(true);
					host.pressedBodies[pointerId] = null;
				}
				break;
			}
		}
	}
}
