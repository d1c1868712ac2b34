/*
 * Lets callers switch the screen by index and reach three panes, the command bar, model, chart
 * data and settings.
 */
package com.welvitro.mobile.train;

public interface ScreenAccess
{
    public void setIndex(int screenIndex);
    public Pane getFirstPane();
    public Pane getSecondPane();
    public Pane getThirdPane();
    public Vector2 getCommandBar();
    public DataModel getModel();
    public ChartData getChartData();
    public Settings getSettings();
}
