package com.welvitro.mobile.train;

/**
 * Represents a selectable control.
 */
public interface Selectable {

    /**
     * Checks if is active.
     *
     * @return either true or false
     */
    public boolean isActive();

    /**
     * Gets the count.
     *
     * @return the count
     */
    public int getCount();
}
