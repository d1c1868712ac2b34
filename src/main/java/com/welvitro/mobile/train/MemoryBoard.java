package com.welvitro.mobile.train;

import java.util.Random;

/**
 * A board of face-down cards, two of each value. A pick turns a card face up; a pair of equal
 * values stays revealed, two different cards turn back after SelectionState's time-out. Picks are
 * ignored while a phase runs (busy). Once every card is revealed, AllRevealedTask ends the round.
 */
public class MemoryBoard {
	private final int[] values;
	private final boolean[] revealed;
	private final SelectionState selection;
	private boolean busy;
	private boolean roundOver;

	public MemoryBoard(int pairs) {
		values = new int[pairs * 2];
		revealed = new boolean[pairs * 2];
		for (int i = 0; i < values.length; i++)
			values[i] = i / 2;
		Random random = new Random();
		for (int i = values.length - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			int v = values[i];
			values[i] = values[j];
			values[j] = v;
		}
		selection = new SelectionState(this, null);
	}

	static boolean[] revealed(MemoryBoard board) {
		return board.revealed;
	}

	static int[] values(MemoryBoard board) {
		return board.values;
	}

	static void endRound(MemoryBoard board) {
		board.roundOver = true;
	}

	void setBusy(boolean busy) {
		this.busy = busy;
	}

	/**
	 * Picks the card at index: the first pick shows it, the second compares it with the first.
	 */
	public void pick(int index) {
		if (busy || roundOver)
			return;
		selection.select(index);
		if (selection.isMatch())
			selection.startPhaseTwo();
		else if (selection.isMismatch())
			selection.startPhaseThree();
		else if (selection.isSelected(index))
			selection.startPhaseOne();
		tick();
	}

	/**
	 * Advances the running phase; called by the page's loop.
	 */
	public void tick() {
		selection.tick();
	}

	public boolean isFaceUp(int index) {
		return revealed[index] || selection.isSelected(index);
	}



	public boolean isRoundOver() {
		return roundOver;
	}
}
