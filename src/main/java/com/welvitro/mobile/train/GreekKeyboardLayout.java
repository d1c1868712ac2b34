/*
 * Builds a four-row on-screen keyboard of Greek letters and a table for composing accented
 * letters. buildLayout appends rows to the inherited rows vector, top row first. Each row is made
 * with KeyRow(0, 10), and each letter key has width 100 and four strings: a capital letter twice,
 * then its small letter twice. The last row holds layout-switch and editing keys that take a
 * ComponentRegistry layout, a LocaleSetter or an integer code instead of text. accentSequences and
 * accentedChars are parallel arrays: the two-character sequence at index i composes to the string
 * at index i.
 */
package com.welvitro.mobile.train;

	public class GreekKeyboardLayout extends KeyboardLayout {
		   /**
		    * Appends four rows and then sets the two accent tables; calling it again appends four
		    * more rows unless rows is emptied first.
		    */
		   public void buildLayout() {

		        // set up first row
		        KeyRow row1 = new KeyRow(0, 10);
		        // This small letter has no capital form, so all four text slots repeat it; nine
		        // keys of width 100 make a row total of 900.
		        row1.keys.addElement(new Key(100, "\u03c2", "\u03c2", "\u03c2", "\u03c2", null, null,
		                null, null, KeyType.STANDARD));
		        row1.keys.addElement(new Key(100, "\u0395", "\u0395", "\u03b5", "\u03b5", null, null,
		                null, null, KeyType.STANDARD));
		        row1.keys.addElement(new Key(100, "\u03a1", "\u03a1", "\u03c1", "\u03c1", null, null,
		                null, null, KeyType.STANDARD));
		        row1.keys.addElement(new Key(100, "\u03a4", "\u03a4", "\u03c4", "\u03c4", null, null,
		                null, null, KeyType.STANDARD));
		        row1.keys.addElement(new Key(100, "\u03a5", "\u03a5", "\u03c5", "\u03c5", null, null,
		                null, null, KeyType.STANDARD));
		        row1.keys.addElement(new Key(100, "\u0398", "\u0398", "\u03b8", "\u03b8", null, null,
		                null, null, KeyType.STANDARD));
		        row1.keys.addElement(new Key(100, "\u0399", "\u0399", "\u03b9", "\u03b9", null, null,
		                null, null, KeyType.STANDARD));
		        row1.keys.addElement(new Key(100, "\u039f", "\u039f", "\u03bf", "\u03bf", null, null,
		                null, null, KeyType.STANDARD));
		        row1.keys.addElement(new Key(100, "\u03a0", "\u03a0", "\u03c0", "\u03c0", null, null,
		                null, null, KeyType.STANDARD));
		        // Rows keep their append order, so this row sits at index 0 of rows, the second at
		        // 1, and so on.
		        rows.addElement(row1);

		        // set up second row
		        KeyRow row2 = new KeyRow(0, 10);
		        row2.keys.addElement(new Key(100, "\u0391", "\u0391", "\u03b1", "\u03b1", null, null,
		                null, null, KeyType.STANDARD));
		        row2.keys.addElement(new Key(100, "\u03a3", "\u03a3", "\u03c3", "\u03c3", null, null,
		                null, null, KeyType.STANDARD));
		        row2.keys.addElement(new Key(100, "\u0394", "\u0394", "\u03b4", "\u03b4", null, null,
		                null, null, KeyType.STANDARD));
		        row2.keys.addElement(new Key(100, "\u03a6", "\u03a6", "\u03c6", "\u03c6", null, null,
		                null, null, KeyType.STANDARD));
		        row2.keys.addElement(new Key(100, "\u0393", "\u0393", "\u03b3", "\u03b3", null, null,
		                null, null, KeyType.STANDARD));
		        row2.keys.addElement(new Key(100, "\u0397", "\u0397", "\u03b7", "\u03b7", null, null,
		                null, null, KeyType.STANDARD));
		        row2.keys.addElement(new Key(100, "\u039e", "\u039e", "\u03be", "\u03be", null, null,
		                null, null, KeyType.STANDARD));
		        row2.keys.addElement(new Key(100, "\u039a", "\u039a", "\u03ba", "\u03ba", null, null,
		                null, null, KeyType.STANDARD));
		        row2.keys.addElement(new Key(100, "\u039b", "\u039b", "\u03bb", "\u03bb", null, null,
		                null, null, KeyType.STANDARD));
		        rows.addElement(row2);

		        // set up third row
		        KeyRow row3 = new KeyRow(0, 10);
		        row3.keys.addElement(new Key(100, "\u0396", "\u0396", "\u03b6", "\u03b6", null, null,
		                null, null, KeyType.STANDARD));
		        row3.keys.addElement(new Key(100, "\u03a7", "\u03a7", "\u03c7", "\u03c7", null, null,
		                null, null, KeyType.STANDARD));
		        row3.keys.addElement(new Key(100, "\u03a8", "\u03a8", "\u03c8", "\u03c8", null, null,
		                null, null, KeyType.STANDARD));
		        row3.keys.addElement(new Key(100, "\u03a9", "\u03a9", "\u03c9", "\u03c9", null, null,
		                null, null, KeyType.STANDARD));
		        row3.keys.addElement(new Key(100, "\u0392", "\u0392", "\u03b2", "\u03b2", null, null,
		                null, null, KeyType.STANDARD));
		        row3.keys.addElement(new Key(100, "\u039d", "\u039d", "\u03bd", "\u03bd", null, null,
		                null, null, KeyType.STANDARD));
		        row3.keys.addElement(new Key(100, "\u039c", "\u039c", "\u03bc", "\u03bc", null, null,
		                null, null, KeyType.STANDARD));
		        // The comma and the accent key after it repeat one string in all four slots.
		        row3.keys.addElement(new Key(100, ",", ",", ",", ",", null, null, null, null, KeyType.STANDARD));
		        // This key emits the character that opens the first fourteen entries of
		        // accentSequences, so it followed by a letter forms a sequence the tables can
		        // match.
		        row3.keys.addElement(new Key(100, "\u0384", "\u0384", "\u0384", "\u0384", null, null,
		                null, null, KeyType.STANDARD));
		        rows.addElement(row3);

		        // set up fourth row
		        KeyRow row4 = new KeyRow(0, 10);
		        // Layout-switch keys take a layout object from ComponentRegistry in place of
		        // output strings.
		        row4.keys.addElement(new Key(100, "!@#", ComponentRegistry.symbolLayout, KeyType.STANDARD));
		        row4.keys.addElement(new Key(100, "123", ComponentRegistry.digitLayout, KeyType.STANDARD));
		        // Keys built with an integer carry that code instead of text; 3 here and 13, 14
		        // and 10 below are passed to Key unchanged.
		        row4.keys.addElement(new Key(100, "Aa", 3, KeyType.STANDARD));
		        // LocaleSetter is given this layout instance.
		        row4.keys.addElement(new Key(100, new LocaleSetter(this), KeyType.STANDARD));
		        // The blank-labelled key outputs a space and is 200 wide, twice the others, so
		        // this row totals 7 × 100 + 200 = 900, the same as rows one to three.
		        row4.keys.addElement(new Key(200, "", " ", null, null, null, null, null, null, KeyType.STANDARD));
		        row4.keys.addElement(new Key(100, "<", 13, KeyType.STANDARD));
		        row4.keys.addElement(new Key(100, ">", 14, KeyType.STANDARD));
		        row4.keys.addElement(new Key(100, "del", 10, KeyType.STANDARD));
		        rows.addElement(row4);

		        // accent key sequences and the characters they compose to
		        accentSequences = new String[] { "\u0384\u03b5", "\u0384\u03c5", "\u0384\u03b9", "\u0384\u03bf",
		                "\u0384\u03b1", "\u0384\u03b7", "\u0384\u03c9", "\u0384\u0395", "\u0384\u03a5",
		                "\u0384\u0399", "\u0384\u039f", "\u0384\u0391", "\u0384\u0397", "\u0384\u03a9",
		                "\u00a8\u03c5", "\u00a8\u03b9", "\u0385\u03c5", "\u0385\u03b9", };
		        // Parallel to accentSequences: both hold 18 entries, and index 0 here is what the
		        // first sequence composes to, so add or remove entries in both arrays at the same
		        // position.
		        accentedChars = new String[] { "\u03ad", "\u03cd", "\u03af", "\u03cc", "\u03ac", "\u03ae",
		                "\u03ce", "\u0388", "\u038e", "\u038a", "\u038c", "\u0386", "\u0389", "\u038f",
		                "\u03cb", "\u03ca", "\u03b0", "\u0390", };

		    }
		}
