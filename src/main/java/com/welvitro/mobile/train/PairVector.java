package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * Each pair is stored as a Point, so readers cast elements to Point.
 */
public class PairVector extends Vector {
	public void addPair(int a, int b) {
		super.addElement(new Point(a, b));
	}
}
