package com.welvitro.mobile.train;

/**
 * A swarm particle: a chain of segments whose head travels to the target and whose other
 * segments each follow the one before them. Drawn as dots that get smaller towards the tail.
 */
public class Particle {
	private final Screen screen;
	private final MotionState[] segments = new MotionState[Config.segmentCount];
	private int targetX, targetY;
	private boolean placed = false;

	public Particle(Screen screen) {
		this.screen = screen;
		for (int i = 0; i < segments.length; i++) {
			segments[i] = new MotionState();
			segments[i].speed = Math.max(1, Config.scale / 8);
		}
	}

	/** Sets the target; the first call also puts the particle there. */
	public void moveTo(int x, int y) {
		targetX = x;
		targetY = y;
		if (!placed) {
			placed = true;
			for (int i = 0; i < segments.length; i++)
				segments[i].start.set(x, y);
		}
	}

	public boolean hasArrived() {
		Vector2 head = segments[0].start;
		return Math.abs(head.xValue - targetX) < 1 && Math.abs(head.yValue - targetY) < 1;
	}

	/** The i-th segment, aimed at the target (the head) or at the segment before it. */
	public MotionState segment(int i) {
		if (i == 0)
			segments[0].end.set(targetX, targetY);
		else
			segments[i].end.setFrom(segments[i - 1].start);
		return segments[i];
	}

	public void paint(CanvasGraphics g) {
		int size = Math.max(4, Config.scale / 4);
		for (int i = segments.length - 1; i >= 0; i--) {
			int d = Math.max(2, size * (segments.length - i) / segments.length);
			g.setColor(i == 0 ? 0xFFD700 : 0xFF8C00);
			g.fillRoundRect((int) segments[i].start.xValue - d / 2, (int) segments[i].start.yValue - d / 2, d, d, d, d);
		}
	}
}
