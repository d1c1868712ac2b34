package com.welvitro.mobile.train;

/**
 * Scheduled by SelectionState once every card of its board is revealed: ends the board's round.
 */
class AllRevealedTask extends PendingTask {
	private final SelectionState state;

	AllRevealedTask(SelectionState state) {
		this.state = state;
	}

	public void run() {
		MemoryBoard.endRound(SelectionState.getHost(state));
	}
}
