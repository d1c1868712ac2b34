/*
 * Tracks up to two picked cards on a MemoryBoard and drives a timed phase. select() fills
 * firstIndex and then secondIndex, setting a 100 ms or 750 ms timeout. Callers set the phase with
 * startPhaseOne, Two or Three. tick() is called repeatedly: its first call starts the clock, and
 * once the timeout passes it resets the selection and returns to phase 0. In phase 2, the pair is
 * marked revealed, and if every card is then revealed an AllRevealedTask is queued.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class SelectionState {

    private final MemoryBoard host;
    int firstIndex;
    int secondIndex;
    long secondPickTime;
    int phase;
    long phaseStartTime;
    long phaseTimeout;

    private SelectionState(MemoryBoard host) {
        this.host = host;
        this.firstIndex = -1;
        this.secondIndex = -1;
        this.secondPickTime = 0L;
        this.phase = 0;
        this.phaseStartTime = 0L;
        this.phaseTimeout = 0L;
    }

    SelectionState(MemoryBoard host, EmptyMarker marker) {
        this(host);
    }

    static MemoryBoard getHost(SelectionState state) {
        return state.host;
    }

    public boolean isSelected(int index) {
        return index == this.firstIndex || index == this.secondIndex;
    }

    public void select(int index) {
        // A finished matching pair is cleared before the new pick is taken.
        if (isMatch()) {
            reset();
            phaseTimeout = -1L;
            host.setBusy(false);
            this.phase = 0;
        }
        // Picking a card that is already selected or revealed does nothing. So does a third pick
        // while both slots are full.
        if (!isSelected(index) && !MemoryBoard.revealed(host)[index]) {
            if (this.firstIndex == -1) {
                this.firstIndex = index;
                phaseTimeout = 100L;
                phaseStartTime = 0L;
            } else if (this.secondIndex == -1) {
                this.secondIndex = index;
                this.secondPickTime = TFile.nanoTimeMs();
                this.phaseTimeout = 750L;
                this.phaseStartTime = 0L;
            }
        }
    }

    public boolean hasNoSelection() {
        return this.firstIndex == -1 || this.secondIndex == -1;
    }

    public void tick() {
        if (this.phase != 0) {
            host.setBusy(true);
            // A zero start time means the clock has not started. For example, with a 750 ms
            // timeout started at 1000, the first tick after 1750 sets the timeout to -1.
            if (phaseStartTime == 0L) {
                phaseStartTime = TFile.nanoTimeMs();
            } else if (TFile.nanoTimeMs() - phaseStartTime > phaseTimeout) {
                phaseTimeout = -1L;
            }
            if (phase == 3) {
                if (phaseTimeout <= 0L) {
                    reset();
                }
            } else if (phase == 2) {
                if (phaseTimeout <= 0L) {
                    reset();
                    if (allRevealed()) {
                        AppContext.enqueueTask(new AllRevealedTask(this));
                    }
                } else {
                    // Until the timeout passes, both picked cards are marked revealed on every
                    // tick.
                    int[] indices = getSelectedIndices();
                    MemoryBoard.revealed(host)[indices[0]] = true;
                    MemoryBoard.revealed(host)[indices[1]] = true;
                }
            } else if (phase == 1) {
            }
            // A timeout of -1 ends whatever phase is running.
            if (phaseTimeout <= 0L) {
                host.setBusy(false);
                this.phase = 0;
            }
        }
    }

    public void startPhaseOne() {
        phase = 1;
    }

    public void startPhaseTwo() {
        phase = 2;
    }

    public boolean allRevealed() {
        boolean result = false;
        // Returns false at the first unrevealed card. An empty board returns true.
        for (int i = 0; i < MemoryBoard.revealed(host).length; i++) {
            if (!MemoryBoard.revealed(host)[i]) {
                return result;
            }
        }
        result = true;
        return result;
    }

    public void startPhaseThree() {
        phase = 3;
    }

    public boolean isMatch() {
        return !hasNoSelection() && MemoryBoard.values(host)[firstIndex] == MemoryBoard.values(host)[secondIndex];
    }

    public boolean isMismatch() {
        // Both isMatch() and isMismatch() are false while either index is -1.
        return !hasNoSelection() && MemoryBoard.values(host)[firstIndex] != MemoryBoard.values(host)[secondIndex];
    }

    public int[] getSelectedIndices() {
        return new int[]{firstIndex, secondIndex};
    }

    public void reset() {
        firstIndex = -1;
        secondIndex = -1;
    }
}
