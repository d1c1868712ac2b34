/*
 * Text entry screen that, when text is entered, gives it to the owning ItemHandler and then calls
 * ScreenManager.popCurrent.
 */
package com.welvitro.mobile.train;

class TextFieldEntry extends TextEntryScreen {


	TextFieldEntry(ItemHandler item, String content, int textColor,
	        int direction, String hint, TextPainter input, KeyboardScreen screen) {
	    super(content, textColor, direction, hint, input, screen);
	    this.owner = item;
	}

	@Override
	public void onTextEntered(String entered) {
	    owner.setText(entered);
	    ScreenManager.popCurrent();
	}

	private final ItemHandler owner;

	}
