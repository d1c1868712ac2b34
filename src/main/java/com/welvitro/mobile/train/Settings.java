/*
 * Global tuning values, nearly all mutable public statics, plus two small float helpers.
 */
package com.welvitro.mobile.train;

public class Settings {

    public static int maxManifoldPoints = 2;
    public static int maxPolygonVertices = 8;
    public static float aabbExtension = 0.100000001f;
    public static float aabbMultiplier = 2.0f;
    public static float linearSlop = 0.005f;
    /**
     * Derived fields are set once at class load, so later changes to linearSlop, maxTranslation
     * or maxRotation do not update polygonRadius (0.01), maxTranslationSquared (4) or
     * maxRotationSquared.
     */
    public static float polygonRadius = linearSlop * 2.0f;
    public static float minEpsilon = 1/100f;
    /**
     * Rounds up at class load to the int 57120.
     */
    public static final int largeLimit = (int) Math.ceil(57119.86598277577);

    public static float angleLimit = 0.13962635f;
    public static float angleStep = 0.03490659f;
    public static float angleStepSmall = 0.03490659f;

    public static int bufferSize = 32;

    public static float velocityThreshold = 1.0f;
    public static float maxLinearCorrection = 0.2f;
    public static float maxTranslation = 2.0f;
    public static float maxTranslationSquared = maxTranslation * maxTranslation;

    public static float half = 0.5f;
    /**
     * With maxTranslation 2 this is about 1.5708, so maxRotationSquared is about 2.467.
     */
    public static float maxRotation = (float)Math.PI/maxTranslation;
    public static float maxRotationSquared = maxRotation * maxRotation;
    public static float contactBaumgarte = 0.2f;
    /**
     * Rounds value times scale with MathUtil.round and does not divide back, so the result stays
     * in scaled units.
     */
    public static final float scaleRound(float value, float scale) {
        return MathUtil.round(value * scale);
    }
    
    /**
     * Returns b when the two are equal, and also whenever a is NaN, because the comparison is then
     * false.
     */
    public static final float max(float a, float b) {
        return (a > b ? a : b);
    }

}
