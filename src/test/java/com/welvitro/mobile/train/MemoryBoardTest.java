package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MemoryBoardTest {

	/** Picks two cards the way a player does: the second after the first pick's short phase. */
	private static void pickTwo(MemoryBoard board, int first, int second) throws InterruptedException {
		board.pick(first);
		board.pick(second); // still within the first pick's phase: ignored
		assertFalse(board.isFaceUp(second));
		Thread.sleep(150);
		board.tick();
		board.pick(second);
	}

	/** The first card whose value is neither v1 nor v2. */
	private static int cardWithout(MemoryBoard board, int v1, int v2) {
		int i = 0;
		while (MemoryBoard.values(board)[i] == v1 || MemoryBoard.values(board)[i] == v2)
			i++;
		return i;
	}

	@Test
	public void pairStaysRevealedAndMismatchTurnsBack() throws InterruptedException {
		MemoryBoard board = new MemoryBoard(3);
		int a = 0, b = 1;
		while (MemoryBoard.values(board)[b] != MemoryBoard.values(board)[a])
			b++;
		pickTwo(board, a, b);
		Thread.sleep(800);
		board.tick();
		assertTrue(board.isFaceUp(a) && board.isFaceUp(b));

		int c = cardWithout(board, MemoryBoard.values(board)[a], -1);
		int d = cardWithout(board, MemoryBoard.values(board)[a], MemoryBoard.values(board)[c]);
		pickTwo(board, c, d);
		assertTrue(board.isFaceUp(c) && board.isFaceUp(d));
		Thread.sleep(800);
		board.tick();
		assertFalse(board.isFaceUp(c) || board.isFaceUp(d));
		assertTrue(board.isFaceUp(a) && board.isFaceUp(b));
		assertFalse(board.isRoundOver());
	}

	@Test
	public void revealingAllEndsTheRound() throws InterruptedException {
		Emulator.device();
		MemoryBoard board = new MemoryBoard(1);
		assertEquals(MemoryBoard.values(board)[0], MemoryBoard.values(board)[1]);
		pickTwo(board, 0, 1);
		Thread.sleep(800);
		board.tick();
		assertFalse(board.isRoundOver());
		// the root canvas runs the scheduled task before its next paint
		App.instance.paint(Image.createImage(4, 4).getGraphics());
		assertTrue(board.isRoundOver());
	}
}
