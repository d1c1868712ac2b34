package com.welvitro.mobile.train;

/**
 * The Class Shape.
 */
abstract class Shape {

    /** The shape type: 0 CircleShape, 1 PolygonShape. */
    public int type;

    /** The radius: the circle's, or the thin skin around a polygon. */
    public float radius;

    /** The count. */
    protected int count;

    /** The values. */
    protected double[] values;

    /**
     * Gets the values.
     *
     * @return the values
     */
    double[] getValues() { return values; }

    /** Fills mass, centre and inertia for the given density. */
    public abstract void computeMass(RenderTarget massData, float density);

    /** Sets the proxy to the box around the shape placed by the transform. */
    public abstract void computeBounds(Proxy proxy, Matrix2 transform);

    public abstract Shape copy();

    /** The shape type. */
    public int getType() {
        return type;
    }

}
