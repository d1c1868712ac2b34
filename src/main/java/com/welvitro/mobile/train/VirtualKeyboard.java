/*
 * Fills the inherited rows with a numeric and symbol keypad: three rows of six single-character
 * keys, then a row of seven mode and editing keys, 25 keys in all.
 */
package com.welvitro.mobile.train;

/**
 * The VirtualKeyboard Class.
 */
public class VirtualKeyboard extends KeyboardLayout {

    /**
     * Builds the keyboard rows.
     */
    public void buildKeyboard() {

        // h and w are both 150; row four derives its first arguments from h, giving 110 for most
        // keys and 240 for the space key.
        int h = 150;
        int w = 150;
        int f = 10;

        // Row 1
        KeyRow row = new KeyRow(0, f);
        // Each character key passes the same string as label and value, with the six optional
        // arguments left null.
        row.keys.addElement(new Key(w, "1", "1", null, null, null, null, null, null, KeyType.STANDARD));
        row.keys.addElement(new Key(w, "2", "2", null, null, null, null, null, null, KeyType.STANDARD));
        row.keys.addElement(new Key(w, "3", "3", null, null, null, null, null, null, KeyType.STANDARD));
        row.keys.addElement(new Key(w, "(", "(", null, null, null, null, null, null, KeyType.STANDARD));
        row.keys.addElement(new Key(w, ")", ")", null, null, null, null, null, null, KeyType.STANDARD));
        row.keys.addElement(new Key(w, "*", "*", null, null, null, null, null, null, KeyType.STANDARD));
        // Each finished row is appended to rows; the order of these calls sets the row order in
        // that Vector.
        rows.addElement(row);

        // Row 2
        row = new KeyRow(0, f);
        row.keys.addElement(new Key(w, "4", "4", null, null, null, null, null, null, KeyType.STANDARD));
        row.keys.addElement(new Key(w, "5", "5", null, null, null, null, null, null, KeyType.STANDARD));
        row.keys.addElement(new Key(w, "6", "6", null, null, null, null, null, null, KeyType.STANDARD));
        row.keys.addElement(new Key(w, "-", "-", null, null, null, null, null, null, KeyType.STANDARD));
        row.keys.addElement(new Key(w, "+", "+", null, null, null, null, null, null, KeyType.STANDARD));
        row.keys.addElement(new Key(w, "/", "/", null, null, null, null, null, null, KeyType.STANDARD));
        rows.addElement(row);

        // Row 3

        row = new KeyRow(0, f);
        row.keys.addElement(new Key(w, "7", "7", null, null, null, null, null, null, KeyType.STANDARD));
        row.keys.addElement(new Key(w, "8", "8", null, null, null, null, null, null, KeyType.STANDARD));
        row.keys.addElement(new Key(w, "9", "9", null, null, null, null, null, null, KeyType.STANDARD));
        row.keys.addElement(new Key(w, "0", "0", null, null, null, null, null, null, KeyType.STANDARD));
        row.keys.addElement(new Key(w, ".", ".", null, null, null, null, null, null, KeyType.STANDARD));
        row.keys.addElement(new Key(w, ",", ",", null, null, null, null, null, null, KeyType.STANDARD));
        rows.addElement(row);


        // Row 4
        row = new KeyRow(0, f);
        // These two keys carry a layout from ComponentRegistry instead of a character, pairing the
        // symbol and digit layouts with the labels !@# and 123.
        row.keys.addElement(new Key(h - 40, "!@#", ComponentRegistry.symbolLayout, KeyType.STANDARD));
        row.keys.addElement(new Key(h - 40, "123", ComponentRegistry.digitLayout, KeyType.STANDARD));
        // This key takes a LayoutKeyLabel built on this keyboard as its label.
        row.keys.addElement(new Key(h - 40, new LayoutKeyLabel(this), KeyType.STANDARD));
        // The blank-labelled key enters a space.
        row.keys.addElement(new Key(h + 90, "", " ", null, null, null, null, null, null, KeyType.STANDARD));
        // The last three keys pass the int codes 13, 14 and 10 rather than text.
        row.keys.addElement(new Key(h - 40, "<", 13, KeyType.STANDARD));
        row.keys.addElement(new Key(h - 40, ">", 14, KeyType.STANDARD));
        row.keys.addElement(new Key(h - 40, "del", 10, KeyType.STANDARD));

        rows.addElement(row);


    }
}
