package com.welvitro.mobile.train;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class StringSplitterTest {

	@Test
	public void separatorsAtBothEnds() {
		assertArrayEquals(new String[] {"a", "b", ""}, StringSplitter.split("a,b,", ','));
		// a separator at index 0 stops the splitting: the rest stays whole
		assertArrayEquals(new String[] {",a,b"}, StringSplitter.split(",a,b", ','));
	}
}
