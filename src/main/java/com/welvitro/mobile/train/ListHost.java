package com.welvitro.mobile.train;

/**
 * The view that shows an ItemList.
 */
public interface ListHost {
}
