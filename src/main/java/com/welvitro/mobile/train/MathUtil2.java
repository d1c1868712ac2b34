package com.welvitro.mobile.train;

/**
 * Rounding and powers for the plotting code.
 */
public class MathUtil2
   {
    /** Rounds half up to the nearest int. */
    public static int round(double value)
       {
        return (int) Math.floor(value + 0.5);
       }

    /** base to the power exp, exp >= 0. */
    public static double power(int base, int exp)
       {
        double r = 1;
        for (int i = 0; i < exp; i++)
            r *= base;
        return r;
       }
   }
