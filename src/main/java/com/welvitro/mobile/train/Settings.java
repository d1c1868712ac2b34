package com.welvitro.mobile.train;

public class Settings {

    public static int minSteps = 2;
    public static int maxSteps = 8;
    public static float tolerance = 0.100000001f;
    public static float scaleFactor = 2.0f;
    public static float epsilon = 0.005f;
    /**
     * Derived fields are set once at class load, so later changes to epsilon, twoValue or halfPi
     * do not update doubleEpsilon (0.01), squaredScale (4) or squaredHalfPi.
     */
    public static float doubleEpsilon = epsilon * 2.0f;
    /**
     * The f suffix forces float division; 1/100 alone would be integer 0.
     */
    public static float minEpsilon = 1/100f;
    /**
     * Rounds up to 57120.
     */
    public static final int largeLimit = (int) Math.ceil(57119.86598277577);

    public static float angleLimit = 0.13962635f;
    public static float angleStep = 0.03490659f;
    public static float angleStepSmall = 0.03490659f;

    public static int bufferSize = 32;

    public static float unitValue = 1.0f;
    public static float damping = 0.2f;
    public static float twoValue = 2.0f;
    public static float squaredScale = twoValue * twoValue;

    public static float half = 0.5f;
    public static float halfPi = (float)Math.PI/twoValue;
    public static float squaredHalfPi = halfPi * halfPi;
    public static float smallFactor = 0.2f;
    public static final float scaleRound(float value, float scale) {
        return MathUtil.round(value * scale);
    }
    
    /**
     * Returns b when the values are equal or either is NaN.
     */
    public static final float max(float a, float b) {
        return (a > b ? a : b);
    }

}
