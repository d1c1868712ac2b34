/*
 * Drives BrickGameCanvas on the headless device while its game loop runs in the background. Bricks
 * are spawned straight into the page, or taken from a slot with pointer events. The page is also
 * cleared by message and run with gravity switched off. The loop updates bodies and world
 * asynchronously, so the tests sleep or poll before checking them. @After calls onPauseHook so
 * that no loop outlives its test.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The "bricks" page on the headless device, its game loop running. */
public class BrickPageTest {
	private BrickGameCanvas page;

	@BeforeClass
	public static void device() {
		Emulator.device();
	}

	@After
	public void stop() {
		if (page != null)
			page.onPauseHook();
	}

	private BrickGameCanvas show() throws Exception {
		page = new BrickGameCanvas();
		// The 300 ms sleep gives the page's loop time to start before the test spawns anything.
		App.instance.activateScreen(page, 2);
		Thread.sleep(300);
		return page;
	}

	/**
	 * Polls for at most 150 × 20 ms = 3 s. It returns the final check, so a timeout yields false
	 * instead of throwing.
	 */
	private static boolean waitFor(BrickGameCanvas page, Body body, boolean present) throws Exception {
		for (int i = 0; i < 150 && page.bodies.contains(body) != present; i++)
			Thread.sleep(20);
		return page.bodies.contains(body) == present;
	}

	private static Body spawn(BrickGameCanvas page, float x, float y) {
		// The spawn runs while holding the page's inputEvents monitor, so it cannot interleave
		// with other code that holds the same lock.
		synchronized (page.inputEvents) {
			return page.spawnBrick(x, y, 0, 0);
		}
	}

	@Test
	public void brickDroppedFromHighBreaksWhileAGentlyPlacedOneStays() throws Exception {
		BrickGameCanvas page = show();
		// The gentle brick starts just above its resting height of about 1.0, checked below; the
		// hard one falls from 30.
		Body gentle = spawn(page, 3, 1.05f);
		Body hard = spawn(page, -3, 30);
		assertTrue(waitFor(page, hard, false));
		// A broken brick leaves both the page's list and the physics world.
		assertFalse(page.world.bodies.contains(hard));
		Thread.sleep(500);
		assertTrue(page.bodies.contains(gentle));
		TouchState state = (TouchState) gentle.getLayer().getPayload();
		assertTrue(state.strength > 0);
		assertEquals(1.0f, gentle.getTransform().position.yValue, 0.05f);

		// the loop stops when the page leaves, and the world with it
		page.onPauseHook();
		Thread.sleep(100);
		// Once the page is paused, nothing steps the world, so a brick spawned at y = 10 is still
		// at exactly 10.
		Body still = spawn(page, 0, 10);
		Thread.sleep(200);
		assertEquals(10.0f, still.getTransform().position.yValue, 0);
	}

	@Test
	public void brickTakenFromASlotFollowsTheFingerAndFallsWhenLetGo() throws Exception {
		BrickGameCanvas page = show();
		// Lays out the widgets first so the slot's bounds are set before the press; the widget at
		// index 4 is cast to a slot.
		page.layoutContent();
		BrickSlot slot = (BrickSlot) page.widgets.elementAt(4);
		App.instance.pointerPressed(slot.left + slot.width / 2, slot.top + slot.height / 2);
		assertEquals(1, page.bodies.size());
		Body brick = (Body) page.bodies.elementAt(0);
		int fingerX = page.getWidth() / 2, fingerY = page.getHeight() / 2;
		Thread.sleep(200);
		App.instance.pointerDragged(fingerX, fingerY);
		Thread.sleep(300);
		// Pixels per world unit. Adding scale / 2 to x shifts the world origin to the screen's
		// left edge: with a scale of 10 on a 320 px width, sy is 32 and x = 0 maps to (0 + 5) × 32
		// = 160, the centre.
		float sy = page.getWidth() / page.scale;
		// The ground line lies the resource table's 10400002 value in pixels above the bottom of
		// the page.
		int groundY = page.getHeight() - ((Integer) Resources.table.get(10400002)).intValue();
		Vector2 at = brick.getTransform().position;
		assertEquals(fingerX, (at.xValue + page.scale / 2) * sy, 1.5f);
		float screenY = groundY - at.yValue * sy;
		// held above the finger: half its height and half the drag gap
		TouchState state = (TouchState) brick.getLayer().getPayload();
		int gap = ((Integer) Resources.table.get(10400001)).intValue();
		// The brick is held above the finger by half its height (y0 / 2) and half the drag gap.
		assertEquals(fingerY - state.y0 / 2 - gap / 2, screenY, 1.5f);
		float heldY = at.yValue;
		App.instance.pointerReleased(fingerX, fingerY);
		// Waits up to 50 × 20 ms for the released brick to drop more than 0.1 world units.
		for (int i = 0; i < 50 && at.yValue > heldY - 0.1f; i++)
			Thread.sleep(20);
		assertTrue(at.yValue < heldY - 0.1f);
	}

	@Test
	public void aFirstHitKeepsTheBrickTouched() {
		TouchState state = new TouchState();
		state.touch(1L);
		state.update();
		assertTrue(state.started);
	}

	@Test
	public void clearEmptiesThePage() throws Exception {
		BrickGameCanvas page = show();
		spawn(page, -2, 3);
		spawn(page, 2, 3);
		page.onMessage("clear");
		assertEquals(0, page.bodies.size());
		// clear removes every brick from the page's list, while the world keeps two bodies of its
		// own.
		assertEquals(2, page.world.bodies.size());
	}

	@Test
	public void withTheGravityOptionOffBricksFloat() throws Exception {
		// The store is shared static state, so the finally block turns gravity back on for the
		// other tests.
		AppSettings.store.put(AppSettings.keyBricksGravity, Boolean.FALSE);
		try {
			BrickGameCanvas page = show();
			Body brick = spawn(page, 0, 5);
			Thread.sleep(300);
			// With gravity off, a brick spawned at rest stays at exactly y = 5 after 300 ms of the
			// loop running.
			assertEquals(5.0f, brick.getTransform().position.yValue, 0);
		} finally {
			AppSettings.store.put(AppSettings.keyBricksGravity, Boolean.TRUE);
		}
	}
}
