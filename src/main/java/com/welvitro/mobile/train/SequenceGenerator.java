package com.welvitro.mobile.train;

/** The letters of the alphabet in order, upper case (reset(true)) or lower case (reset(false)). */
public class SequenceGenerator {
	private char next;
	private char last;

	public void reset(boolean upperCase) {
		next = upperCase ? 'A' : 'a';
		last = upperCase ? 'Z' : 'z';
	}

	public boolean hasNext() {
		return next <= last;
	}

	public String next() {
		return String.valueOf(next++);
	}
}
