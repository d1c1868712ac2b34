package com.welvitro.mobile.train;

/**
 * Listens for an item result.
 */
public interface ItemListener {
    /**
     * Invoked with the resulting item.
     * @param item the item
     */
    void onItem(Item2 item);
}
