package com.welvitro.mobile.train;

/**
 * Smooths a line given as x, y, z triples with a moving average over up to window points
 * around each point. The window shrinks towards the ends, so the first and the last point stay
 * where they are; the result has as many points as the input.
 */
public class CurveSmoother {

	public static double[] smooth(double[] points, int window) {
		int n = points.length / 3;
		double[] result = new double[n * 3];
		for (int i = 0; i < n; i++) {
			int half = Math.min(window / 2, Math.min(i, n - 1 - i));
			for (int c = 0; c < 3; c++) {
				double sum = 0;
				for (int j = i - half; j <= i + half; j++)
					sum += points[j * 3 + c];
				result[i * 3 + c] = sum / (2 * half + 1);
			}
		}
		return result;
	}
}
