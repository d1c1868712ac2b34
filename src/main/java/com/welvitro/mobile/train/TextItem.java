package com.welvitro.mobile.train;

/**
 * getText here returns null and end does nothing.
 */
public class TextItem {

    /**
     * Gets the text for this item.
     */
    public String getText() {
        return null;
    }

    public void end() {
    }
}
