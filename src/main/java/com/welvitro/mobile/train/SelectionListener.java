package com.welvitro.mobile.train;

/**
 * Told when an ArrowSelector moves to another item or its item is tapped.
 */
public interface SelectionListener
{
    void selectionMoved(ArrowSelector selector, Object item);

    void selectionTapped(ArrowSelector selector, Object item);
}
