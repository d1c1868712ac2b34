/*
 * Checks BitUtil's rounding right shift and its leading-zero counts against worked values.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BitUtilTest {

	@Test
	public void shiftRightRoundsHalfToEven() {
		// Ties round to the even neighbour: 2.5 gives 2, but 3.5 gives 4.
		assertEquals(2, BitUtil.shiftRightRounded(5, 1)); // 2.5
		assertEquals(4, BitUtil.shiftRightRounded(7, 1)); // 3.5
		assertEquals(1, BitUtil.shiftRightRounded(5, 2)); // 1.25
		assertEquals(2, BitUtil.shiftRightRounded(7, 2)); // 1.75
		// The long is read as unsigned here: 2^63 + 1 over 2^64 is just above one half.
		assertEquals(1, BitUtil.shiftRightRounded(Long.MIN_VALUE | 1, 64)); // just over one half
		assertEquals(0, BitUtil.shiftRightRounded(Long.MIN_VALUE, 64)); // exactly one half, 0 is even
		// All 64 bits set, shifted by 65, come to just under one half, so the result is 0.
		assertEquals(0, BitUtil.shiftRightRounded(-1, 65));
	}

	@Test
	public void shiftByZeroKeepsTheValue() {
		assertEquals(-3, BitUtil.shiftRightRounded(-3, 0));
	}

	@Test
	public void leadingZeros() {
		assertEquals(31, BitUtil.numberOfLeadingZeros(1));
		assertEquals(32, BitUtil.numberOfLeadingZeros(0));
		assertEquals(0, BitUtil.numberOfLeadingZeros(-1));
		assertEquals(63, BitUtil.numberOfLeadingZerosLong(1));
		// 1L << 32 leaves 31 zero bits above it in a 64-bit long.
		assertEquals(31, BitUtil.numberOfLeadingZerosLong(1L << 32));
	}
}
