/*
 * Wraps one Counts object that it owns; comparing and copying delegate to Counts, and reset zeroes
 * its four counters.
 */
package com.welvitro.mobile.train;

public class Tally {
	public final Counts counts;
	
	public Tally() {
		this.counts = new Counts();
	}
	
	public boolean isEqualTo(Tally val) {
		return Counts.areEqual(val.counts, this.counts);
	}
	
	public void copyFrom(Tally val) {
		Counts.copy(this.counts, val.counts);
	}
	
	public void reset() {
		this.counts.fourthCount = 0;
		this.counts.secondCount = 0;
		this.counts.thirdCount = 0;
		this.counts.firstCount = 0;
	}
}
