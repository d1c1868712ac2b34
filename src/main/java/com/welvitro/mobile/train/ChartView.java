/*
 * A screen that draws an AnimationTicker chart. Each paint renders the chart into a new offscreen
 * image the size of the view and copies that image onto the canvas. While no chart is set, it
 * paints a black area with a notice instead. Size changes are passed on to the chart, the
 * ChartListener callbacks do nothing, and every gesture is consumed without effect.
 */
package com.welvitro.mobile.train;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChartView
    extends BaseScreen
    implements ChartListener
{

    private AnimationTicker chart = null;

    private Hashtable cache = null;
    
    // constructor
    public ChartView()
    {
        cache = new Hashtable();
    }

    @Override
    public void onChartProgress(AnimationTicker series, int chartTime)
    {
        
    }
    
    @Override
    public void refresh()
    {
        // refresh does nothing but resize to the preferred height.
        setHeight(getPreferredHeight());
    }
    
    @Override
    public void onChartUpdate(AnimationTicker chart, GraphicsTarget g)
    {
        
    }
    
    // setWidth
    @Override
    public void setWidth(int width)
    {

        super.setWidth(width);
        if (chart != null) chart.setWidth(width);
    }

    // setHeight
    @Override
    public void setHeight(int height)
    {

        super.setHeight(height);
        if (chart != null) chart.setHeight(height);
    }
    
    // onGesture
    @Override
    public boolean onGesture(int gesture, int fromX, int fromY, int toX, int toY)
    {
        // Returning true reports every gesture as handled.
        return true;
    }
    
    // paint
    @Override
    public void paint(CanvasGraphics g)
    {
        if (chart != null)
        {
            Image render;
            // A fresh image is made on every paint, so nothing from the previous frame carries
            // over. The chart draws through the TypeFactory wrapper, which is flushed before the
            // image is copied at 0,0.
            render = Image.createImage(getWidth(), getHeight());
            GraphicsTarget rg = TypeFactory.createGraphics(render.getGraphics());
            chart.draw(rg);
            rg.flush();
            g.drawImage(render, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            g.setColor(0x000000);
            g.fillRect(0, 0, width, height);
            g.setColor(0xFEFEFE);
            g.drawString("No chart build yet!", 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }
}
