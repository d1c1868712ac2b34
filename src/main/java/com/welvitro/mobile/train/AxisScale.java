/*
 * Maps a data value linearly onto a pixel span, with maxValue landing on pixelStart and minValue
 * on pixelEnd, optionally mirrored against reversedEnd. The bounds default to -99999 and 99999.
 * The limit flags and step table are only held here for other code.
 */
package com.welvitro.mobile.train;

public class AxisScale
{

    // instance
    public boolean reversed, hasMinLimit, hasMaxLimit;

    // instance
    public double minValue, maxValue, scaleSteps[];

    // instance
    public int pixelStart, pixelEnd, reversedEnd;
    
    // constructor
    public AxisScale()
    {
        hasMinLimit = false;
        hasMaxLimit = false;
        // Steps in ascending order from -1000000 to 1000000, with 0 in the middle.
        scaleSteps = new double[] {     
                -1 * 1000000, -1 * 500000, -1 * 100000, -1 * 50000, -1 * 10000,
                -1 * 5000, -1 * 1000, -1 * 500, -1 * 250, -1 * 100, -1 * 50,
                -1 * 35, -1 * 5, -1 * 1, -1 * 0.5, -1 * 0.1, 0, 0.1, 0.5, 1, 5, 10, 25, 50, 100, 
                250, 500, 1 *1000, 5 * 1000, 10 * 1000, 50 * 1000, 100 * 1000, 500 * 1000, 1 * 1000000 };
        minValue = -99999;
        maxValue = 99999;
        reversed = false;
    }
    
    // valueToPixel
    public int valueToPixel(double value)
    {
        double r = minValue - maxValue;
        if (maxValue < 0 && minValue < 0)
            r = -1 * (maxValue - minValue);
        int pRange = pixelEnd - pixelStart;
        // For example, with min 0, max 100 and pixels 10 to 110, the value 25 gives
        // (25-100)*100/-100 = 75, which is returned as 85. With reversed set and reversedEnd 110
        // it is returned as 35. The int cast truncates toward zero.
        double logPos = ((((value) - maxValue) * pRange) / r);
        int p1 = (int) logPos;

        if (!reversed)
            return p1 + pixelStart;
        else
            return reversedEnd - pixelStart - p1 + pixelStart;
    }
}
