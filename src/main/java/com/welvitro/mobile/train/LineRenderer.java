package com.welvitro.mobile.train;

/**
 * Strokes lines and polylines of a plot in one colour.
 */
public class LineRenderer
   {
    public int color;

    public LineRenderer(int color)
       {
        this.color = color;
       }

    public void drawLine(PlotTarget target, int x1, int y1, int x2, int y2)
       {
        target.graphics.setColor(color);
        target.graphics.drawLine(x1, y1, x2, y2);
       }

    /** Joins the first count points in order. */
    public void drawPolyline(PlotTarget target, int[] xs, int[] ys, int count)
       {
        target.graphics.setColor(color);
        for (int i = 1; i < count; i++)
            target.graphics.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i]);
       }
   }
