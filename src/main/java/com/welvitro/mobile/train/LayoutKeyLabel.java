package com.welvitro.mobile.train;

/**
 * The key that leads back from the symbols or digits to the letters the screen was typing:
 * Greek or English on a LanguageLayout, the first layout otherwise.
 */
public class LayoutKeyLabel extends InputMode {

	public LayoutKeyLabel(KeyboardLayout layout) {
	}

	public String getLanguageCode(KeyboardScreen screen) {
		if (letters(screen) == ComponentRegistry.greekLayout)
			return "\u0391\u0392\u0393";
		return "ABC";
	}

	public void applyLocale(KeyboardScreen screen) {
		screen.selectLayout(letters(screen));
	}

	private KeyboardLayout letters(KeyboardScreen screen) {
		if (screen instanceof LanguageLayout) {
			if ("EN".equals(((LanguageLayout) screen).languageCode))
				return ComponentRegistry.englishLayout;
			return ComponentRegistry.greekLayout;
		}
		return screen.layouts[0];
	}
}
