package com.welvitro.mobile.train;

/**
 * Told when a chart advances and when it draws.
 */
public interface ChartListener
{
    /** The chart has advanced to chartTime. */
    void onChartProgress(AnimationTicker chart, int chartTime);

    /** The chart is drawing on g; the listener may draw over it. */
    void onChartUpdate(AnimationTicker chart, GraphicsTarget g);
}
