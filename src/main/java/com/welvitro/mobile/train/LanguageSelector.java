/*
 * Keeps a position in Init.languages. nextLanguage and previousLanguage wrap around the ends, but
 * hasNext and hasPrevious do not. The neighbor-name methods briefly load another language's table
 * into Localizer.table to read that language's own name.
 */
package com.welvitro.mobile.train;

public class LanguageSelector {
	private final SplashScreen splashScreen;
	public int languageIndex;
	
	public LanguageSelector(SplashScreen splashScreen) {
		this.splashScreen = splashScreen;
		languageIndex = 0;
	}

	/**
	 * Leaves languageIndex unchanged when no entry matches; with duplicate entries the first match
	 * wins.
	 */
	public void selectLanguage(String name) {
		for (int i = 0; i < Init.languages.length; i++) {
			if (Init.languages[i].equals(name)) {
				languageIndex = i;
				break;
			}
		}
	}

	public boolean hasNext() {
		// True while languageIndex is below the last index; with three languages that means index
		// 0 or 1.
		return 0 < Init.languages.length - 1 - languageIndex;
	}

	public boolean hasPrevious() {
		return languageIndex > 0;
	}

	public String previousLanguage() {
		languageIndex--;
		if (languageIndex < 0) {
			languageIndex = Init.languages.length - 1;
		}
		return Init.languages[languageIndex];
	}

	public String nextLanguage() {
		languageIndex++;
		if (languageIndex > Init.languages.length - 1) {
			languageIndex = 0;
		}
		return Init.languages[languageIndex];
	}

	public String previousLanguageName() {
		String name = "";
		if (hasPrevious()) {
			// Loads the neighbor's table to translate its "language" key, then reloads the current
			// table so later translations use it again.
			Localizer.table.load(this.getClass(), Init.languages[languageIndex - 1], null);
			name = Localizer.table.translate("language");
			Localizer.table.load(this.getClass(), Init.languages[languageIndex], null);
		}
		return name;
	}

	public String nextLanguageName() {
		String name = "";
		if (hasNext()) {
			Localizer.table.load(this.getClass(), Init.languages[languageIndex + 1], null);
			name = Localizer.table.translate("language");
			Localizer.table.load(this.getClass(), Init.languages[languageIndex], null);
		}
		return name;
	}
}
