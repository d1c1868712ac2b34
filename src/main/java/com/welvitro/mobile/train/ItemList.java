/*
 * Abstract base for a list kept in a Vector. Cell, press and change hooks do nothing by default,
 * and only describe() must be implemented.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

abstract public class ItemList {

    protected Vector items = new Vector();
    public ListHost host;

    public ListCell getCell(int col, int row) {
        return null;
    }

    public void onCellPressed(int col, int row) {
    }

    public void onCellReleased(int col, int row) {
    }

    public abstract String describe(Object obj, int col, int row);

    /**
     * By default the hint is ignored.
     */
    public String describeWithHint(Object obj, int col, int row, String hint) {
        return describe(obj, col, row);
    }

    public void onItemChanged(Object obj, int index, String value) {
    }

    public int size() {
        return items.size();
    }

    public Object elementAt(int index) {
        // Any index at or beyond size() returns null instead of throwing.
        return index >= items.size() ? null : items.elementAt(index);
    }

    public void removeAllElements() {
        items.removeAllElements();
    }
}
