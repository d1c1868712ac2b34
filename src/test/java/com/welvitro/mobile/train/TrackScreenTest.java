package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The "tracks" page as the app opens it from the splash page: strokes, trains, levels. */
public class TrackScreenTest {

	private static TrackScreen page;

	@BeforeClass
	public static void openTracks() {
		AppSettings.store.put("VAR_TRACKS_LEVEL", new Integer(0));
		Emulator.start(Init.class);
		page = (TrackScreen) TrainGame.getScreen(TrackScreen.class);
		ScreenManager.replaceAllScreens(page);
	}

	@AfterClass
	public static void leave() {
		page.releaseResources();
	}

	interface Condition {
		boolean holds();
	}

	private static void waitFor(String what, Condition c) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000; // a slow train on a long stroke takes over 10 s
		while (!c.holds()) {
			assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	private static PathCursor[] trains() {
		Vector v = TrackScreen.trainsOf(page);
		synchronized (v) {
			PathCursor[] a = new PathCursor[v.size()];
			v.copyInto(a);
			return a;
		}
	}

	/** Drags a finger through the points, as the root canvas reports it, and lifts it. */
	private static PathCursor draw(int[] xy) throws InterruptedException {
		waitFor("renderer idle", new Condition() {
			public boolean holds() {
				return !TrackScreen.worldOf(page).ready;
			}
		});
		final int before = TrackScreen.trainsOf(page).size();
		App.instance.pointerPressed(xy[0], xy[1]);
		App.instance.pointerDragged(xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			int x0 = xy[i - 2], y0 = xy[i - 1];
			for (int s = 1; s <= 10; s++)
				App.instance.pointerDragged(x0 + (xy[i] - x0) * s / 10, y0 + (xy[i + 1] - y0) * s / 10);
		}
		App.instance.pointerReleased(xy[xy.length - 2], xy[xy.length - 1]);
		waitFor("a new train", new Condition() {
			public boolean holds() {
				return TrackScreen.trainsOf(page).size() > before;
			}
		});
		// the train on this stroke: the worker may add the free mode's start trains meanwhile
		PathCursor[] all = trains();
		for (int i = all.length - 1; i >= 0; i--)
			if (all[i].path.xPoints[0] == xy[0] && all[i].path.yPoints[0] == xy[1])
				return all[i];
		throw new AssertionError("no train on the stroke");
	}

	@Test
	public void aStrokeBecomesATrainThatRunsAlongItAndGoesWithItsLastLife() throws Exception {
		AppSettings.store.put("VAR_TRACKS_LEVEL", new Integer(0));
		page.start();
		int x = page.getWidth() / 2, top = page.getHeight() / 4, bottom = top + 40;
		final PathCursor train = draw(new int[] {x, top, x, bottom});
		assertTrue(TrackScreen.worldOf(page).tracks.contains(train.path));
		assertEquals(x, train.path.xPoints[0]);
		assertEquals(top, train.path.yPoints[0]);
		assertEquals(bottom, train.path.yPoints[train.path.count - 1]);

		waitFor("the train moves", new Condition() {
			public boolean holds() {
				return train.index > 0;
			}
		});
		assertEquals(x, train.cursorX);
		assertTrue(train.cursorY > top && train.cursorY <= bottom);

		// free mode gives two lives: the short track is run twice, then train and track go
		waitFor("the train is gone", new Condition() {
			public boolean holds() {
				return !TrackScreen.trainsOf(page).contains(train);
			}
		});
		assertTrue(train.isExhausted());
		assertFalse(TrackScreen.worldOf(page).tracks.contains(train.path));
	}

	@Test
	public void inALevelATrainPassingTheTokensAnswersThemAndTheNextPageComes() throws Exception {
		AppSettings.store.put("VAR_TRACKS_LEVEL", new Integer(0));
		page.onMessage("stars");
		assertEquals(1, page.level);
		assertEquals(new Integer(1), AppSettings.store.get("VAR_TRACKS_LEVEL"));
		// a pass of the worker that began in free mode may still add its start trains
		Thread.sleep(300);
		page.clearTrains();
		// one of them may have answered a token before it went
		page.levelPlan.reset();

		// a paint places the tokens of the first page in boxes
		Image frame = Image.createImage(page.getWidth(), page.getHeight());
		page.paintContent(new CanvasGraphics(frame.getGraphics()));
		Vector tokens = page.levelPlan.getPendingPage();
		final int pageSize = tokens.size();
		assertTrue(pageSize >= 3);
		// from the middle of the page (no token and no overlay button there) through the tokens
		int[] xy = new int[pageSize * 2 + 2];
		xy[0] = page.getWidth() / 2;
		xy[1] = page.getHeight() / 2;
		for (int i = 0; i < pageSize; i++) {
			NamedToken t = (NamedToken) tokens.elementAt(i);
			assertEquals(String.valueOf(i + 1), t.key);
			assertFalse("placed", t.enabled);
			xy[i * 2 + 2] = t.nX;
			xy[i * 2 + 3] = t.nY;
		}

		draw(xy);
		waitFor("the first page answered", new Condition() {
			public boolean holds() {
				return page.levelPlan.getUsedItems().size() == pageSize;
			}
		});
		Vector next = page.levelPlan.getPendingPage();
		assertEquals(String.valueOf(pageSize + 1), ((NamedToken) next.elementAt(0)).key);
		page.paintContent(new CanvasGraphics(frame.getGraphics()));
		assertFalse("the next page is placed", ((NamedToken) page.levelPlan.getPendingPage().elementAt(0)).enabled);
	}

	@Test
	public void twoEqualPointsHaveADefinedAngle() {
		assertEquals(270, TrigUtil.angleBetween(new Point2(5, 5), new Point2(5, 5)), 0);
	}

	@Test
	public void aCompletedLevelIsCelebratedAndStartedAgain() throws Exception {
		AppSettings.store.put("VAR_TRACKS_LEVEL", new Integer(0));
		page.onMessage("stars");
		Thread.sleep(300);
		page.clearTrains();
		// a plan of one page, so that its three answers complete the level
		page.levelPlan.load(3, 1, 3, true, null);
		final Image frame = Image.createImage(page.getWidth(), page.getHeight());
		page.paintContent(new CanvasGraphics(frame.getGraphics()));
		Vector tokens = page.levelPlan.getPendingPage();
		int[] xy = new int[] {page.getWidth() / 2, page.getHeight() / 2, 0, 0, 0, 0, 0, 0};
		for (int i = 0; i < 3; i++) {
			xy[i * 2 + 2] = ((NamedToken) tokens.elementAt(i)).nX;
			xy[i * 2 + 3] = ((NamedToken) tokens.elementAt(i)).nY;
		}
		draw(xy);
		waitFor("the level completed", new Condition() {
			public boolean holds() {
				return page.levelPlan.allUsed();
			}
		});
		// the display paints on: the last mark goes, the celebration runs, and start() loads the level again
		waitFor("the level started again", new Condition() {
			public boolean holds() {
				App.instance.paint(frame.getGraphics());
				return page.transition == null && page.levelPlan.getPendingPage().size() == 3
						&& page.levelPlan.getUsedItems().size() == 0 && page.levelPlan.itemLimit == 10;
			}
		});
	}
}
