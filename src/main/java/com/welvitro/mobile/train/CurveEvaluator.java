package com.welvitro.mobile.train;

/**
 * A motion over one step: t 0 is where the step began, t 1 where it ended.
 */
public interface CurveEvaluator {
	public void getTransform(Matrix2 out, float t);
}
