/*
 * A form check box: a tap flips checked and reports it through fieldChanged, while setChecked sets
 * it from code and reports through fieldUpdated; with a null form, neither change is reported.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A check box of a form ("CheckBox name;"): a box, ticked while checked, and its caption. A tap
 * toggles it and tells the form.
 */
public class Item2 extends BaseScreen {
	public boolean checked;

	private final Navigator form;

	private final String caption;

	public Item2(Navigator form, String name, String caption) {
		this.form = form;
		this.name = name;
		this.caption = caption;
		applyDefaults();
		if (font == null)
			setFont(Fonts.label);
		updateContentHeight();
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		if (form != null)
			form.fieldUpdated(this);
	}

	protected boolean handlePointerClick(int x, int y) {
		this.checked = !checked;
		if (form != null)
			form.fieldChanged(this, 0);
		return true;
	}

	public void paint(CanvasGraphics g) {
		Font f = getFont();
		// The box is the font height plus 4, capped at 4 less than the item height; for example, a
		// 14-pixel font in a 30-pixel item gives min(26, 18) = 18, and by = (30 - 18) / 2 = 6
		// centres it.
		int box = Math.min(getHeight() - 4, f.getHeight() + 4);
		int by = (getHeight() - box) / 2;
		g.setColor(0xFEFEFE);
		g.fillRect(2, by, box, box);
		g.setColor(isFocused() ? Colors.HIGHLIGHT : Colors.inactive);
		g.drawRect(2, by, box, box);
		if (checked) {
			g.setColor(0x2E7D32);
			g.fillRect(2 + box / 4, by + box / 4, box - box / 2 + 1, box - box / 2 + 1);
		}
		if (caption != null) {
			g.setFont(f);
			g.setColor(0xFEFEFE);
			g.drawString(caption, box + 10, getHeight() / 2 - f.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
		}
	}
}
