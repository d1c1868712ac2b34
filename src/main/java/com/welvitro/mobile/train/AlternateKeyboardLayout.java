package com.welvitro.mobile.train;

/**
 * The English letter layout. Like the Greek one, a letter key types the capital and, with shift,
 * the small letter; the bottom row leads to the symbols, the digits and back to Greek.
 */
public class AlternateKeyboardLayout extends KeyboardLayout {

	public void buildLayout() {
		String[] letters = { "QWERTYUIO", "PASDFGHJK", "LZXCVBNM." };
		for (int r = 0; r < letters.length; r++) {
			KeyRow row = new KeyRow(0, 10);
			for (int i = 0; i < letters[r].length(); i++) {
				String up = letters[r].substring(i, i + 1);
				String low = up.toLowerCase();
				row.keys.addElement(new Key(100, up, up, low, low, null, null, null, null,
						KeyType.STANDARD));
			}
			rows.addElement(row);
		}
		KeyRow row = new KeyRow(0, 10);
		row.keys.addElement(new Key(100, "!@#", ComponentRegistry.symbolLayout, KeyType.STANDARD));
		row.keys.addElement(new Key(100, "123", ComponentRegistry.digitLayout, KeyType.STANDARD));
		row.keys.addElement(new Key(100, "Aa", 3, KeyType.STANDARD));
		row.keys.addElement(new Key(100, new InputMode() {
			public String getLanguageCode(KeyboardScreen screen) {
				return "\u0391\u0392\u0393";
			}

			public void applyLocale(KeyboardScreen screen) {
				screen.selectLayout(ComponentRegistry.greekLayout);
				if (screen instanceof LanguageLayout)
					((LanguageLayout) screen).languageCode = "GR";
			}
		}, KeyType.STANDARD));
		row.keys.addElement(new Key(200, "", " ", null, null, null, null, null, null, KeyType.STANDARD));
		row.keys.addElement(new Key(100, "<", 13, KeyType.STANDARD));
		row.keys.addElement(new Key(100, ">", 14, KeyType.STANDARD));
		row.keys.addElement(new Key(100, "del", 10, KeyType.STANDARD));
		rows.addElement(row);
	}
}
