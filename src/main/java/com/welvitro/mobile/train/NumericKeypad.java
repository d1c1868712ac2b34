/*
 * Builds two key layouts of five rows, each row 15 high, with a C and <<< row and three digit rows
 * in both. The no-argument form ends with a double-width 0 and a comma key; the boolean form ends
 * with comma, 0 and Enter keys. defaultKeypad and enterKeypad are shared instances built once when
 * the class loads.
 */
package com.welvitro.mobile.train;

public class NumericKeypad extends KeyboardLayout {
	
	public static final NumericKeypad defaultKeypad = new NumericKeypad();

	public static final NumericKeypad enterKeypad = new NumericKeypad(true);

	public NumericKeypad() {
		// ka is the base key width; every row adds up to 120, e.g. 60 + 60 for C and <<<, 3 × 40
		// for each digit row and 80 + 40 for the bottom row.
		int ka = 40;
		int keypadKeyHeight = 15;
		KeyRow kr = new KeyRow(1, keypadKeyHeight);
		kr.keys.addElement(new Key(ka * 3 / 2, "C", 17,
				KeyType.STANDARD));
		kr.keys.addElement(new Key(ka * 3 / 2, "<<<", 10,
				KeyType.STANDARD));
		rows.addElement(kr);

		kr = new KeyRow(1, keypadKeyHeight);
		kr.keys.addElement(new Key(ka, "7", "7", null, null, null, null,
				null, null, KeyType.STANDARD));
		kr.keys.addElement(new Key(ka, "8", "8", null, null, null, null,
				null, null, KeyType.STANDARD));
		kr.keys.addElement(new Key(ka, "9", "9", null, null, null, null,
				null, null, KeyType.STANDARD));
		rows.addElement(kr);

		kr = new KeyRow(1, keypadKeyHeight);
		kr.keys.addElement(new Key(ka, "4", "4", null, null, null, null,
				null, null, KeyType.STANDARD));
		kr.keys.addElement(new Key(ka, "5", "5", null, null, null, null,
				null, null, KeyType.STANDARD));
		kr.keys.addElement(new Key(ka, "6", "6", null, null, null, null,
				null, null, KeyType.STANDARD));
		rows.addElement(kr);

		kr = new KeyRow(1, keypadKeyHeight);
		kr.keys.addElement(new Key(ka, "1", "1", null, null, null, null,
				null, null, KeyType.STANDARD));
		kr.keys.addElement(new Key(ka, "2", "2", null, null, null, null,
				null, null, KeyType.STANDARD));
		kr.keys.addElement(new Key(ka, "3", "3", null, null, null, null,
				null, null, KeyType.STANDARD));
		rows.addElement(kr);

		kr = new KeyRow(1, keypadKeyHeight);
		kr.keys.addElement(new Key(ka * 2, "0", "0", null, null, null,
				null, null, null, KeyType.STANDARD));
		// The comma key passes "," and "." as its first two strings, unlike the digit keys, which
		// repeat one string.
		kr.keys.addElement(new Key(ka, ",", ".", null, null, null, null,
				null, null, KeyType.STANDARD));
		rows.addElement(kr);
	}
	

	/**
	 * The argument's value is never read; choosing this overload is what adds the Enter row, so
	 * new NumericKeypad(false) still has Enter.
	 */
	public NumericKeypad(boolean hasEnter) {
		int ka = 40;
		int keypadKeyHeight = 15;
		KeyRow kr = new KeyRow(1, keypadKeyHeight);
		kr.keys.addElement(new Key(ka * 3 / 2, "C", 17,
				KeyType.STANDARD));
		kr.keys.addElement(new Key(ka * 3 / 2, "<<<", 10,
				KeyType.STANDARD));
		rows.addElement(kr);

		kr = new KeyRow(1, keypadKeyHeight);
		kr.keys.addElement(new Key(ka, "7", "7", null, null, null, null,
				null, null, KeyType.STANDARD));
		kr.keys.addElement(new Key(ka, "8", "8", null, null, null, null,
				null, null, KeyType.STANDARD));
		kr.keys.addElement(new Key(ka, "9", "9", null, null, null, null,
				null, null, KeyType.STANDARD));
		rows.addElement(kr);

		kr = new KeyRow(1, keypadKeyHeight);
		kr.keys.addElement(new Key(ka, "4", "4", null, null, null, null,
				null, null, KeyType.STANDARD));
		kr.keys.addElement(new Key(ka, "5", "5", null, null, null, null,
				null, null, KeyType.STANDARD));
		kr.keys.addElement(new Key(ka, "6", "6", null, null, null, null,
				null, null, KeyType.STANDARD));
		rows.addElement(kr);

		kr = new KeyRow(1, keypadKeyHeight);
		kr.keys.addElement(new Key(ka, "1", "1", null, null, null, null,
				null, null, KeyType.STANDARD));
		kr.keys.addElement(new Key(ka, "2", "2", null, null, null, null,
				null, null, KeyType.STANDARD));
		kr.keys.addElement(new Key(ka, "3", "3", null, null, null, null,
				null, null, KeyType.STANDARD));
		rows.addElement(kr);

		// Three 40-wide keys keep this row at 120, the same as the others.
		kr = new KeyRow(1, keypadKeyHeight);
		kr.keys.addElement(new Key(ka, ",", ".", null, null, null, null,
				null, null, KeyType.STANDARD));
		kr.keys.addElement(new Key(ka, "0", "0", null, null, null, null,
				null, null, KeyType.STANDARD));
		kr.keys.addElement(new Key(ka, "Enter", 12,
				KeyType.STANDARD));
		rows.addElement(kr);
	}
}
