package com.welvitro.mobile.train;

/**
 * Gives the text an ArrowSelector shows for an item: its string, or "" for none.
 */
public class ItemFormatter
{
    public String format(Object item)
    {
        return item == null ? "" : item.toString();
    }
}
