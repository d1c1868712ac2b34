/*
 * Splits and word-wraps strings and paints button labels. The static wrap cuts text at a delimiter
 * and, when a Font is given, breaks each piece into chunks that fit a pixel width; split is wrap
 * without a font. paint first draws the decorator background, shrinks the clip to the padded box
 * and lets the subclass drawContent paint there. It then lays out the label: it may split a line
 * at the space nearest its middle, truncates over-wide lines when allowed, places the icon, and
 * draws each line with an optional shadow before restoring the clip. preferredWidth measures with
 * the same fonts and the same middle-space rule.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 
 * <p>
 * This Class provides string splitting, word wrapping and label painting.
 */
public abstract class TextPainter {

	/**
	 * Creates a word-wrapped list of Strings based on known delimiters and a
	 * pixel width.
	 * 
	 * @param combined
	 *            a String possibly containing new line characters
	 * @param delimiter
	 *            is the string used to split lines apart with
	 * @param numPixels
	 *            the width of the target text box area to wrap words into
	 * @param font
	 *            the font of the text to be wrapped
	 * @return Vector the list of wrapped lines without newline characters
	 * @see #split
	 */
	public static Vector wrap(String combined, String delimiter, int numPixels,
			Font font) {
		Vector result;

		if (combined == null)
			result = new Vector();
		else {

			result = new Vector();
			int start = 0;
			// Example: wrap("a\n\nb", "\n", ...) yields "a" and "b", because wrapInto drops the
			// empty piece between the two delimiters; start moves one character past each match.
			int end = combined.indexOf(delimiter, 0);
			while (end > -1) {
				String line = combined.substring(start, end);
				wrapInto(result, line, numPixels, font);
				start = end + 1;
				end = combined.indexOf(delimiter, start);
			}

			// The text after the last delimiter, or the whole string if there is no delimiter.
			wrapInto(result, combined.substring(start), numPixels, font);
		}
		return result;
	}

	private static void wrapInto(Vector vector, String line, int numPixels,
			Font font) {

		// Empty pieces add nothing.
		if (line.length() == 0)
			return;

		// Without a font no width check is made, so split copies the pieces unchanged.
		if (font == null) {
			vector.addElement(line);
		} else {
			if (font.stringWidth(line) > numPixels) {
				int total = line.length();
				String subline = "";

				int width = 0;
				// Grows a prefix one character at a time until it is wider than numPixels, emits
				// it without its last character, and recurses on the rest. Example: with numPixels
				// 10 and 4-pixel characters, "abc" in "abcdef" is 12 wide, so "ab" is emitted and
				// "cdef" is wrapped again.
				for (int i = 0; i < line.length(); i++) {

					subline += line.charAt(i);

					width++;

					if (font.stringWidth(subline) > numPixels) {
						width--;
						// A character wider than the whole line still gets a line of its own.
						if (width == 0)
							width = 1;
						vector.addElement(subline.substring(0, width));

						line = line.substring(width);
						break;
					}
				}

				// Recursion ends once a pass runs out of characters without overflowing.
				if (width < total)
					wrapInto(vector, line, numPixels, font);

			} else {
				vector.addElement(line);
			}
		}
	}

	/**
	 * Creates a list of Strings split on known delimiters.
	 * 
	 * @param combined
	 *            a String possibly containing separator characters
	 * @param delimiter
	 *            is the string used to split lines apart with
	 * @return Vector the list of split lines without newline characters
	 * @see #wrap
	 */
	public static Vector split(String combined, String delimiter) {
		// numPixels is ignored because font is null.
		return wrap(combined, delimiter, -1, null);
	}

	/**
	 * Added on each side of the label in preferredWidth.
	 */
	public int padding = 4;

	public int activeColor = 0;

	/**
	 * Used when button.isActive() is false.
	 */
	public int inactiveColor = Colors.defaultText;

	public boolean shadow = false;

	/**
	 * Drawn one pixel above each line, before the line itself, when shadow is set.
	 */
	public int shadowColor = 16711422;

	public int lineGap = 0;

	public int topMargin = 0;

	/**
	 * paint calls this after setting the clip to the padded box, so drawContent paints inside that
	 * box and beneath the label.
	 */
	public void drawWidget(Button button, CanvasGraphics g, int left, int top,
			int width, int height, boolean hovered, boolean pressed) {
		drawContent(g, left, top, width, height, hovered, pressed);
	}

	abstract public void drawContent(CanvasGraphics g, int x, int y, int width,
			int height, boolean hovered, boolean pressed);

	public void paint(CanvasGraphics g, Button button) {

		TextRenderer renderer = new TextRenderer();
		renderer.setGraphics(g);
		int clipHeight = g.getClipHeight();
		int clipWidth = g.getClipWidth();
		int clipY = g.getClipY();
		int clipX = g.getClipX();

		int width = button.getWidth();
		int height = button.getHeight();

		// The decorator's region gives the inset; without a decorator the label box is the whole
		// button.
		Padding padding = button.decorator == null ? null
				: button.decorator.getRegion(button);

		if (button.decorator != null) {
			button.decorator.paintBackground(button, g, 0, 0, width, height);
		}

		int left = 0;
		int top = 0;

		left += (padding != null) ? padding.left : 0;
		top += (padding != null) ? padding.top : 0;
		width -= (padding != null) ? padding.right + padding.left : 0;
		height -= (padding != null) ? padding.top + padding.bottom : 0;

		g.setClip(left, top, width, height);

		// button.focusable is passed as the pressed flag.
		drawWidget(button, g, left, top, width, height, button.hovered,
				button.focusable);

		if (button.getFont() != null)
			renderer.setFont(button.font);

		String itemText = button.text;
		if (itemText == null)
			itemText = "";

		// The measuring font is a registry entry chosen by hover state, while the text itself is
		// drawn below in Fonts.small.
		Font largefont = button.hovered ? (Font) Resources.registry
				.get(10005) : (Font) Resources.registry
				.get(10004);

		int lineWidth = largefont.stringWidth(itemText);

		// Vertical centre for button.font's height; the lines are spread around it.
		int yStart = (button.getHeight() - button.font.getHeight()) / 2;

		int iconWidth = 0;
		if (button.icon != null) {
			// Icon width plus a 4-pixel gap on each side.
			iconWidth = button.icon.getWidth() + 4 + 4;
		}

		Vector lines = split(itemText, "\n");
		for (int j = 0; j < lines.size(); j++) {
			String line = (String) lines.elementAt(j);
			// Splits only when the whole label overflows and the button spans more rows than there
			// are lines. Example, "Save all files": middle 7, back 4, forward 8; 7-4-1 = 2 is more
			// than 8-7 = 1, so it becomes "Save all" and "files". j++ skips the inserted half, and
			// each split grows lines.size(), which can stop further splits.
			if (lineWidth + iconWidth > button.getWidth()
					&& button.getSpan() > lines.size()) {
				if (line.indexOf(" ") > -1) {
					int middle = line.length() / 2;
					int back = line.substring(0, middle).lastIndexOf(' ');
					int forward = line.indexOf(" ", middle);

					if (forward == -1
							|| (back > -1 && middle - back - 1 <= forward
									- middle)) {
						lines.setElementAt(line.substring(0, back), j);
						lines.insertElementAt(line.substring(back + 1),
								j + 1);
						j++;
					} else {
						lines.setElementAt(line.substring(0, forward), j);
						forward++;
						lines.insertElementAt(line.substring(forward),
								j + 1);
						j++;
					}
				}
			}
		}

		int labelWidth = 0;
		int[] lineWidths = new int[lines.size()];

		for (int j = 0; j < lines.size(); j++) {
			String line = (String) lines.elementAt(j);
			lineWidths[j] = largefont.stringWidth(line);

			// truncate any strings
			if (lineWidths[j] + iconWidth > button.getWidth()) {
				int maxWidth = button.getWidth() - iconWidth;

				// Over-wide lines are cut only if truncateLabel is set; either way the width is
				// remeasured, and labelWidth keeps the widest line.
				if (button.truncateLabel) {
					line = TextTruncator.truncate(line, largefont, maxWidth,
							true);
					lines.setElementAt(line, j);
				}
				lineWidths[j] = largefont.stringWidth(line);
			}
			labelWidth = Math.max(labelWidth, lineWidths[j]);
		}

		if (button.icon != null) {
			int iconTop = (button.getHeight() - button.icon.getHeight()) / 2;
			if (button.alignment == 0) {
				g.drawImage(button.icon, 2, iconTop, Graphics.TOP
						| Graphics.LEFT);
			} else if (button.alignment == 2) {

				// right-aligned labels draw no icon

			} else if (button.alignment == 1) {
				// When centred, the icon sits just left of the centred label block.
				g
						.drawImage(button.icon, button.getWidth() / 2
								- labelWidth / 2 - iconWidth, iconTop,
								Graphics.TOP | Graphics.LEFT);
			}
		}

		g.setColor(button.isActive() ? activeColor : inactiveColor);

		Font extraSmall = Fonts.small;
		g.setFont(extraSmall);

		int lineHeight = extraSmall.getHeight();

		// Centres the block on yStart: with lineHeight 12 and 3 lines this gives -12, so the lines
		// sit at yStart-12, yStart and yStart+12.
		int yOffset = -lineHeight / 2 * (lines.size() - 1);

		for (int j = 0; j < lines.size(); j++) {
			String line = (String) lines.elementAt(j);

			int x = 0;
			int y = yStart + yOffset + j * lineHeight;

			if (this.shadow) {
				int old = g.getColor();
				g.setColor(shadowColor);
				if (button.alignment == 0) {
					renderer.drawString(line, x + iconWidth + 2, y - 1,
							Graphics.TOP | Graphics.LEFT);
				} else if (button.alignment == 2) {

					renderer.drawString(line, button.getWidth() - 2, y - 1,
							Graphics.TOP | Graphics.RIGHT);

				} else if (button.alignment == 1) {
					renderer.drawString(line, button.getWidth() / 2
							- lineWidths[j] / 2 + iconWidth / 2, y - 1,
							Graphics.TOP | Graphics.LEFT);
				}
				// Restores the text colour chosen from isActive.
				g.setColor(old);
			}

			if (button.alignment == 0) {
				renderer.drawString(line, x + iconWidth + 2, y, Graphics.TOP
						| Graphics.LEFT);
			} else if (button.alignment == 2) {

				renderer.drawString(line, button.getWidth() - 2, y,
						Graphics.TOP | Graphics.RIGHT);
			} else if (button.alignment == 1) {
				renderer.drawString(line, button.getWidth() / 2 - lineWidths[j]
						/ 2 + iconWidth / 2, y, Graphics.TOP | Graphics.LEFT);
			}
		}
		// Marks the button as drawn.
		button.painted = true;

		// restore the clip
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	/**
	 * Takes the line with the most characters, not the most pixels, measures it with the
	 * hover-dependent registry font, and adds the raw icon width and twice padding. Example:
	 * padding 4, text width 50 and icon width 16 give 74. An overflowing label that contains a
	 * space, on a button spanning more than one row, is sized by the wider half of the
	 * middle-space split instead.
	 */
	public int preferredWidth(Button button) {

		Font f = button.hovered ? (Font) Resources.registry
				.get(10005) : (Font) Resources.registry
				.get(10004);

		String item = button.getText();
		if (item == null)
			item = "";

		if (item.indexOf("\n") > -1) {
			String[] lines = StringSplitter.split(item, '\n');
			int maxLen = 0;
			for (int j = 0; j < lines.length; j++) {
				if (lines[j].length() > maxLen) {
					maxLen = lines[j].length();
					item = lines[j];
				}
			}
		}

		int itemWidth = f.stringWidth(item);
		int iconWidth = button.icon != null ? button.icon.getWidth() : 0;

		int preferredWidth = 0;

		if (itemWidth + iconWidth > button.getWidth() && button.getSpan() > 1
				&& item.indexOf(" ") > -1) {
			int middle = item.length() / 2;
			int back = item.substring(0, middle).lastIndexOf(' ');
			int forward = item.indexOf(" ", middle);

			if (forward == -1
					|| (back > -1 && middle - back - 1 <= forward - middle)) {
				iconWidth += Math.max(f.stringWidth(item.substring(0, back)),
						f.stringWidth(item.substring(back + 1)))
						+ padding * 2;

			} else {

				iconWidth += Math.max(f
						.stringWidth(item.substring(0, forward)), f
						.stringWidth(item.substring(forward + 1)))
						+ padding * 2;

			}
			preferredWidth = iconWidth;
		} else {
			preferredWidth = itemWidth + iconWidth + padding * 2;
		}

		return preferredWidth;
	}

}
