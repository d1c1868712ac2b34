package com.welvitro.mobile.train;

/**
 * The Class Shape.
 */
abstract class Shape {

    /** The count. */
    protected int count;

    /** The values. */
    protected double[] values;

    /**
     * Gets the values.
     *
     * @return the values
     */
    abstract double[] getValues();

}
