package com.welvitro.mobile.train;

/**
 * A page for typing a text: the text line (with the hint as its caption) and an "ok" button at
 * the top, the given on-screen keyboard at the bottom typing into the line. The keyboard's Enter
 * or the ok button hands the text to onTextEntered.
 */
public abstract class TextEntryScreen extends Navigator {
	protected final TextField line;

	protected final KeyboardScreen keyboard;

	public TextEntryScreen(String content, int textColor, int direction, String hint,
			TextPainter input, KeyboardScreen screen) {
		setName("textentry");
		line = new TextField(64);
		line.textColor = textColor;
		line.alignment = direction;
		line.caption = hint;
		line.setText(content);
		fields.addElement(line);
		addLayoutLine("ToolBar toolbar; add button ok;");
		keyboard = screen;
		keyboard.setInputTarget(line);
		fields.addElement(keyboard);
	}

	public abstract void onTextEntered(String text);

	/** The keyboard's Enter. */
	public void navigate(String source, int event) {
		if (event == 100)
			onTextEntered(line.getText());
	}

	/** The ok button. */
	public void onClick(Button button) {
		onTextEntered(line.getText());
	}

	/** The line and the button under each other, the keyboard over the whole bottom. */
	protected void layoutFields() {
		super.layoutFields();
		if (keyboard.getWidth() != getWidth()) {
			keyboard.setWidth(getWidth());
			keyboard.recalcLayout();
		}
		// the layouts differ in their number of rows
		keyboard.updateContentHeight();
		keyboard.x = 0;
		keyboard.y = getHeight() - keyboard.getHeight();
	}
}
