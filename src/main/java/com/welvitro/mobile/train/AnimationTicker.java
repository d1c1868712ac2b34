package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * A chart that advances in ticks. Drawing it lets its listeners draw on the target; each finished
 * update (state 1) advances its time and tells the listeners.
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

    public int time;

    public int width, height;

    private Vector listeners = new Vector();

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
        for (int i = 0; i < listeners.size(); i++)
            ((ChartListener) listeners.elementAt(i)).onChartUpdate(this, g);
    }

    public static void setState(AnimationTicker ticker, int state)
    {
        ticker.state = state;
        if (state == 1) {
            ticker.time++;
            for (int i = 0; i < ticker.listeners.size(); i++)
                ((ChartListener) ticker.listeners.elementAt(i)).onChartProgress(ticker, ticker.time);
        }
    }
}
