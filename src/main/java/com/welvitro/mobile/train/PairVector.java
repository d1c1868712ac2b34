package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * Each pair is stored as an IntPoint, so readers cast elements to IntPoint.
 */
public class PairVector extends Vector {
	public void addPair(int a, int b) {
		super.addElement(new IntPoint(a, b));
	}
}
