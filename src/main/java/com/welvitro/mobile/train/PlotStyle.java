package com.welvitro.mobile.train;

/**
 * How a curve is drawn: curveType 1 natural cubic spline, 2 cubic B-spline, 3 least-squares line;
 * lineRenderer strokes the curve and polyRenderer, when set, the area polygon.
 */
public class PlotStyle
   {
    public int curveType = 1;

    public LineRenderer lineRenderer = new LineRenderer(0x000000);

    public LineRenderer polyRenderer = null;
   }
