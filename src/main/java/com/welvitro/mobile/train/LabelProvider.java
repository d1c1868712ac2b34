package com.welvitro.mobile.train;

/**
 * An ItemFormatter that shows each item under the label getLabel gives it.
 */
public abstract class LabelProvider extends ItemFormatter
{
    public abstract String getLabel(Object item);

    public String format(Object item)
    {
        return getLabel(item);
    }
}
