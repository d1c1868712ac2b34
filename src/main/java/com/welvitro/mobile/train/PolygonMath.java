/*
 * Provides integer helpers for polygons stored as parallel x and y arrays. They remove a vertex,
 * test a point against a triangle, find the index of the smallest value, and split a vertex ring
 * into two chains that share the split vertices.
 */
package com.welvitro.mobile.train;

public abstract class PolygonMath
{
	/**
	 * Copies every vertex except index, in order; e.g. x {1, 2, 3} with index 1 gives {1, 3}.
	 */
	static int[][] withoutIndex(int[] x, int[] y, int index)
	{
		int[][] result = new int[2][];
		result[0] = new int[x.length - 1];
		result[1] = new int[y.length - 1];
		for (int i = 0, j = 0; i < x.length; i ++)
			if (i != index)
			{
				result[0][j] = x[i];
				result[1][j] = y[i];
				j ++;
			}
		return result;
	}

	static boolean pointInTriangle(int x, int y, int ax, int ay, int bx, int by, int cx, int cy)
	{
		// The bounding box rejects far points cheaply; the three side tests then require the point
		// to lie on each vertex's side of the opposite edge.
		if (x >= minOf(ax, bx, cx) && x <= maxOf(ax, bx, cx) && y >= minOf(ay, by, cy) && y <= maxOf(ay, by, cy))
		{
			// Points exactly on an edge count as inside because crossSign accepts a zero product.
			boolean ab = crossSign(x, y, ax, ay, bx, by, cx, cy);
			boolean ba = crossSign(x, y, bx, by, ax, ay, cx, cy);
			boolean ca = crossSign(x, y, cx, cy, ax, ay, bx, by);
			return ab && ba && ca;
		}
		return false;
	}

	/**
	 * On ties the first index wins, since only a strictly smaller value replaces it; {3, 1, 1}
	 * gives 1.
	 */
	static int indexOfMin(int[] values)
	{
		int result = 0;
		int minValue = values[0];
		for (int i = 1; i < values.length; i ++)
			if (values[i] < minValue) 
			{
				minValue = values[i];
				result = i;
			}

		return result;
	}

	static int[][][] splitPolygon(int[] x, int[] y, int start, int end)
	{
		// For 6 vertices, start 4 and end 1: count1 = 6 - 4 + 1 + 1 = 4 (vertices 4, 5, 0, 1), and
		// count2 = 6 - 4 + 2 = 4 (vertices 1, 2, 3, 4).
		int count1 = end < start ? x.length - start + end + 1 : end - start + 1;
		int count2 = x.length - count1 + 2;
		int[][] result1 = new int[2][count1];
		int[][] result2 = new int[2][count2];
		for (int i = 0; i < count1; i ++)
		{
			int index = (start + i) % x.length;
			result1[0][i] = x[index];
			result1[1][i] = y[index];
		}
		for (int i = 0; i < count2; i ++)
		{
			int index = (end + i) % x.length;
			result2[0][i] = x[index];
			result2[1][i] = y[index];
		}
		int[][][] result = new int[2][][];
		result[0] = result1;
		result[1] = result2;
		return result;
	}

	// true when (x1, y1) and (x2, y2) lie on the same side of the line through (x3, y3) and (x4, y4)
	private static boolean crossSign(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4)
	{
		return (long)((x1 - x3) * (y4 - y3) - (x4 - x3) * (y1 - y3)) * ((x2 - x3) * (y4 - y3) - (x4 - x3) * (y2 - y3)) >= 0;
	}

	private static int minOf(int x1, int x2, int x3)
	{
		return Math.min(Math.min(x1, x2), x3);
	}

	private static int maxOf(int x1, int x2, int x3)
	{
		return Math.max(Math.max(x1, x2), x3);
	}
}
