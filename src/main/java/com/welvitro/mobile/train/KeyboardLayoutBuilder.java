/*
 * Fills the inherited rows with a five-row key layout and sets the two accent tables used with it.
 * Rows one to four hold plain keys that pass the same character as both strings. The last row
 * holds layout-switch keys, a space key and three keys built with numeric codes. The final two
 * arrays pair each two-character sequence with one combined character by index. Each call to
 * buildLayouts appends five more rows, since nothing here clears rows first.
 */
package com.welvitro.mobile.train;

public class KeyboardLayoutBuilder extends KeyboardLayout {

    public void buildLayouts() {
        {
            // Eight single-character keys; unlike the nine-key rows below, their first arguments
            // alternate between 112 and 113 instead of all being 100.
            KeyRow row = new KeyRow(0, 10);
            row.keys.addElement(new Key(112, "~", "~", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(113, "!", "!", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(112, "#", "#", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(113, "%", "%", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(112, "&", "&", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(113, "(", "(", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(112, "-", "-", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(113, "=", "=", null, null, null, null, null, null, KeyType.STANDARD));
            rows.addElement(row);
        }
        {
            // Nine keys; the last one carries the same leading character as the first fourteen
            // entries of accentSequences.
            KeyRow row = new KeyRow(0, 10);
            row.keys.addElement(new Key(100, "`", "`", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "@", "@", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "$", "$", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "^", "^", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "*", "*", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, ")", ")", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "_", "_", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "+", "+", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "\u0384", "\u0384", null, null, null, null, null, null, KeyType.STANDARD));
            rows.addElement(row);
        }
        {
            // Nine keys ending with the leading character of the two accentSequences entries that
            // start with it.
            KeyRow row = new KeyRow(0, 10);
            row.keys.addElement(new Key(100, "[", "[", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "]", "]", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "{", "{", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "}", "}", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, ";", ";", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, ":", ":", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "'", "'", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "\"", "\"", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "\u00a8", "\u00a8", null, null, null, null, null, null, KeyType.STANDARD));
            rows.addElement(row);
        }
        {
            // Nine keys ending with the leading character of the last two accentSequences entries.
            KeyRow row = new KeyRow(0, 10);
            row.keys.addElement(new Key(100, "|", "|", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "\\", "\\", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "<", "<", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, ">", ">", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, ",", ",", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, ".", ".", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "/", "/", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "?", "?", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(100, "\u0385", "\u0385", null, null, null, null, null, null, KeyType.STANDARD));
            rows.addElement(row);
        }
        {
            // Control row: two keys tied to ComponentRegistry layouts, a key labelled through this
            // builder, a space key, and keys carrying the codes 13, 14 and 10.
            KeyRow row = new KeyRow(0, 10);
            row.keys.addElement(new Key(110, "!@#", ComponentRegistry.symbolLayout, KeyType.STANDARD));
            row.keys.addElement(new Key(110, "123", ComponentRegistry.digitLayout, KeyType.STANDARD));
            row.keys.addElement(new Key(110, new LayoutKeyLabel(this), KeyType.STANDARD));
            // Empty first string with a single space as the second; its first argument of 240 is
            // larger than that of any other key in this row.
            row.keys.addElement(new Key(240, "", " ", null, null, null, null, null, null, KeyType.STANDARD));
            row.keys.addElement(new Key(110, "<", 13, KeyType.STANDARD));
            row.keys.addElement(new Key(110, ">", 14, KeyType.STANDARD));
            row.keys.addElement(new Key(110, "del", 10, KeyType.STANDARD));
            rows.addElement(row);
        }
        // accent-plus-letter sequences and the characters they combine into
        accentSequences = new String[]{"\u0384\u03b5", "\u0384\u03c5", "\u0384\u03b9", "\u0384\u03bf", "\u0384\u03b1",
                "\u0384\u03b7", "\u0384\u03c9", "\u0384\u0395", "\u0384\u03a5", "\u0384\u0399", "\u0384\u039f",
                "\u0384\u0391", "\u0384\u0397", "\u0384\u03a9", "\u00a8\u03c5", "\u00a8\u03b9", "\u0385\u03c5",
                "\u0385\u03b9"};
        // Entry i here pairs with entry i of accentSequences, so both arrays hold 18 entries and
        // must be changed together and in the same order. Each sequence is one of the three
        // row-ending characters above followed by one letter.
        accentedChars = new String[]{"\u03ad", "\u03cd", "\u03af", "\u03cc", "\u03ac", "\u03ae", "\u03ce", "\u0388", "\u038e",
                "\u038a", "\u038c", "\u0386", "\u0389", "\u038f", "\u03cb", "\u03ca", "\u03b0", "\u0390"};
    }
}
