package com.welvitro.mobile.train;

/**
 * A chart that advances in ticks, one update pass (UpdateLoop) at a time.
 */
public class AnimationTicker
{
    /** Milliseconds between two updates. */
    public long interval = 100;

    /** Name of the item to process on the next update, "" for none. */
    public String pendingName = "";

    /** Whether the next update redraws the chart. */
    public boolean updateRequested;

    /** Does the updates that UpdateLoop runs. */
    public TickerUpdater updater = new TickerUpdater();

    /** 0 while an update runs, 1 when it is finished. */
    public int state = 1;

    public int width, height;

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void draw(GraphicsTarget g)
    {
    }

    public static void setState(AnimationTicker ticker, int state)
    {
        ticker.state = state;
    }
}
