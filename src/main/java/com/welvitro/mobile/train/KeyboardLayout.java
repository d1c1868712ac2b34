package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A set of key rows. Widths are in width units; KeyboardScreen scales them to its width.
 * accentSequences holds "previous code + current code" pairs that compose to the character at the
 * same index of accentedChars.
 */
public class KeyboardLayout {
	public Vector rows = new Vector();
	public String[] accentSequences;
	public String[] accentedChars;

	/**
	 * The number of keys in all rows: the length of the screen's flattened hit-test arrays.
	 */
	public int keyCount() {
		int n = 0;
		for (int i = 0; i < rows.size(); i++)
			n += ((KeyRow) rows.elementAt(i)).keys.size();
		return n;
	}

	/**
	 * The widest row, in width units.
	 */
	public int getWidth() {
		int w = 0;
		for (int i = 0; i < rows.size(); i++)
			w = Math.max(w, ((KeyRow) rows.elementAt(i)).getWidth());
		return w;
	}

	/**
	 * The most keys in one row.
	 */
	public int maxRowKeyCount() {
		int n = 0;
		for (int i = 0; i < rows.size(); i++)
			n = Math.max(n, ((KeyRow) rows.elementAt(i)).keys.size());
		return n;
	}

	/**
	 * Draws one key in its style: a filled box with a frame, the label of the screen's modifier
	 * state centred in it. A selected (active modifier) key is drawn in the highlight colour.
	 */
	public void drawKey(Key key, KeyboardScreen screen, CanvasGraphics g, int x, int y, int w,
			int h, boolean selected) {
		int fill = selected ? Colors.HIGHLIGHT : key.style.fillColor;
		g.setColor(fill);
		g.fillRect(x + 1, y + 1, w - 2, h - 2);
		g.setColor(Colors.shade(fill));
		g.drawRect(x + 1, y + 1, w - 3, h - 3);
		String text = key.label;
		if (key.kind == 19)
			text = key.action.getLanguageCode(screen);
		else if (key.kind == 1) {
			if ((screen.shiftOnce || screen.shiftLock) && (screen.shiftHeld || screen.lowerCase)
					&& key.shiftLabel != null)
				text = key.shiftLabel;
			else if ((screen.altOnce || screen.altLock) && key.altLabel != null)
				text = key.altLabel;
			else if ((screen.ctrlOnce || screen.ctrlLock) && key.ctrlLabel != null)
				text = key.ctrlLabel;
		}
		if (text != null) {
			g.setFont(Fonts.label);
			g.setColor(key.style.textColor);
			g.drawString(text, x + w / 2, y + (h - Fonts.label.getHeight()) / 2,
					Graphics.HCENTER | Graphics.TOP);
		}
	}
}
