package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text field over a buffer of maxSize characters with a caret. On a form ("TextField name;")
 * a tap opens the text entry page with the on-screen keyboard (digits for "keyboard integer"),
 * whose result comes back through setText. As the keyboard's target it edits its text:
 * insertText inserts at the caret, deleteBeforeCaret erases before it, delete at it,
 * moveCaretLeft and moveCaretRight move it.
 */
public class TextField extends BaseScreen implements UiControl, ItemHandler {
	public char[] buffer;
	public int textLength;
	public int caretPos;

	public int textColor = 0;

	/** The caption drawn before the text, or null. */
	public String caption;

	/** The keyboard kind of the layout line ("integer"), or null for letters. */
	public String keyboard;

	/** The form of the field, or null when it is not on a form. */
	public Navigator form;

	/** Whether a keyboard types into it; the caret shows then. */
	private boolean editing;

	public TextField(int maxSize) {
		buffer = new char[maxSize];
		applyDefaults();
		if (font == null)
			setFont(Fonts.label);
		updateContentHeight();
	}

	public String getText() {
		return new String(buffer, 0, textLength);
	}

	/**
	 * Inserts the character at the caret, or with insert false writes over the one there.
	 */
	public boolean acceptChar(char c, boolean insert) {
		if (insert || caretPos >= textLength) {
			if (textLength >= buffer.length)
				return false;
			System.arraycopy(buffer, caretPos, buffer, caretPos + 1, textLength - caretPos);
			textLength++;
		}
		buffer[caretPos++] = c;
		return true;
	}

	public boolean isEditable() {
		return true;
	}

	public boolean isSelectable() {
		return true;
	}

	public boolean isMovable() {
		return true;
	}

	/** Removes the character at the caret. */
	public boolean eraseCaretChar() {
		if (caretPos < 0 || caretPos >= textLength)
			return false;
		System.arraycopy(buffer, caretPos + 1, buffer, caretPos, textLength - caretPos - 1);
		textLength--;
		return true;
	}

	public int getCaretPosition() {
		return caretPos;
	}

	/** Printable characters only. */
	public boolean acceptsKey(int key) {
		return key >= 32;
	}

	/** Replaces the text (cut to the buffer) and puts the caret after it; the form is told. */
	public void setText(String text) {
		textLength = Math.min(text.length(), buffer.length);
		text.getChars(0, textLength, buffer, 0);
		caretPos = textLength;
		if (form != null)
			form.fieldChanged(this, 0);
	}

	/** Empties the field. */
	public void reset() {
		textLength = 0;
		caretPos = 0;
	}

	// the keyboard's target

	public void insertText(String text) {
		for (int i = 0; i < text.length(); i++)
			acceptChar(text.charAt(i), true);
	}

	public void deleteBeforeCaret() {
		if (caretPos > 0) {
			caretPos--;
			eraseCaretChar();
		}
	}

	public void delete() {
		eraseCaretChar();
	}

	public void moveCaretLeft() {
		if (caretPos > 0)
			caretPos--;
	}

	public void moveCaretRight() {
		if (caretPos < textLength)
			caretPos++;
	}

	public void setEnabled(boolean enabled) {
		editing = enabled;
	}

	/** A tap on a form field opens the text entry page for it. */
	protected boolean handlePointerClick(int x, int y) {
		if (form == null)
			return false;
		int w = App.instance.getWidth();
		KeyboardScreen kb;
		if ("integer".equals(keyboard))
			kb = new KeyboardScreen(w, w, new KeyboardLayout[] { NumericKeypad.enterKeypad }, null);
		else
			kb = new LanguageLayout(null, !"el".equals(AppSettings.store.get("language")));
		ScreenManager.pushScreen(new TextFieldEntry(this, getText(), textColor, 0, caption, null, kb));
		return true;
	}

	public void paint(CanvasGraphics g) {
		Font f = getFont();
		int ty = (getHeight() - f.getHeight()) / 2;
		int x = 2;
		g.setFont(f);
		if (caption != null) {
			g.setColor(0xFEFEFE);
			g.drawString(caption, x, ty, Graphics.LEFT | Graphics.TOP);
			x += f.stringWidth(caption) + 6;
		}
		g.setColor(0xFEFEFE);
		g.fillRect(x, 1, getWidth() - x - 1, getHeight() - 2);
		g.setColor(isFocused() || editing ? Colors.HIGHLIGHT : Colors.inactive);
		g.drawRect(x, 1, getWidth() - x - 1, getHeight() - 2);
		g.setColor(textColor);
		String text = getText();
		g.drawString(text, x + 3, ty, Graphics.LEFT | Graphics.TOP);
		if (editing) {
			int cx = x + 3 + f.substringWidth(text, 0, Math.min(caretPos, text.length()));
			g.drawLine(cx, ty, cx, ty + f.getHeight());
		}
	}
}
