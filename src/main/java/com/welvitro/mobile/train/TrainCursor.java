package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * A train of the tracks page. In a level, a train that passes over a placed token's box answers
 * that token; a right answer shows a mark there, and the mark of the answer that completes the
 * whole plan starts the level again when it is gone.
 */
public class TrainCursor extends PathCursor {
	static final long MARK_TIME = 2000;
	private final TrackScreen screen;

	public TrainCursor(TrackScreen screen, Path path) {
		super(screen, path);
		this.screen = screen;
	}

	public void onCursorMoved(int cursorX, int cursorY) {
		if (screen.level == 0 || screen.boxImage == null)
			return;
		int halfWidth = screen.boxImage.getWidth() / 2;
		int halfHeight = screen.boxImage.getHeight() / 2;
		Vector pending = screen.levelPlan.getPendingPage();
		for (int i = 0; i < pending.size(); i++) {
			NamedToken token = (NamedToken) pending.elementAt(i);
			if (Math.abs(cursorX - token.nX) <= halfWidth && Math.abs(cursorY - token.nY) <= halfHeight
					&& screen.levelPlan.answer(token.key)) {
				screen.addMark(token.nX, token.nY, System.currentTimeMillis() + MARK_TIME, screen.levelPlan.allUsed());
				return;
			}
		}
	}
}
