package com.welvitro.mobile.train;

import javax.microedition.lcdui.Graphics;

/**
 * The MIDP Graphics a plot is drawn on.
 */
public class PlotTarget
   {
    public Graphics graphics;

    public PlotTarget(Graphics graphics)
       {
        this.graphics = graphics;
       }
   }
