/*
 * Sets a keyboard screen to English: it reports "ABC" as its label and, when applied, selects the
 * English layout and sets the code to EN.
 */
package com.welvitro.mobile.train;

class LocaleSetter extends InputMode {

	private final GreekKeyboardLayout keyboardLayout;

	LocaleSetter( GreekKeyboardLayout keyboardLayout ) {
		
		this.keyboardLayout = keyboardLayout;
	}

	@Override
	public String getLanguageCode(KeyboardScreen screen) {
		
		return "ABC";
	}


	@Override
	public void applyLocale(KeyboardScreen screen) {
	    
		// The screen is cast to LanguageLayout, so applyLocale needs a screen of that type.
		screen.selectLayout(
				ComponentRegistry.englishLayout);

		((LanguageLayout)screen).languageCode = "EN";
		
	}
}
