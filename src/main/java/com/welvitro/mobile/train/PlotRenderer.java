package com.welvitro.mobile.train;

/**
 * Draws a curve through sample points, given as {xs, ys} in pixels.
 */
public abstract class PlotRenderer
   {
    /**
     * [0] = x, [1] = y of the two baseline points that close the area polygon; the area runs from
     * the last sample to endPoints[.][1] and from endPoints[.][0] back to the first.
     */
    public int[][] endPoints = new int[2][2];

    protected abstract void drawCurve(PlotTarget target, int[][] points, PlotStyle style);
   }
