/*
 * Draws text wrapped into lines by TextLayout, one font height per line, aligned according to the
 * inherited alignment field.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;

public class WrappedLabel extends BaseScreen {

	protected TextLayout textLayout;

	public WrappedLabel(String text) {
		this(text, (Font) Resources.instance.get(10001));
	}

	public WrappedLabel(String text, Font font) {
		super();
		// The first wrap uses the full app width; later setFont and setText calls re-wrap at this
		// widget's getWidth().
		textLayout = new TextLayout(text, font, App.instance.getWidth());
		paddingX = (Integer) Resources.instance.get(100002);
		paddingY = (Integer) Resources.instance.get(100003);
		super.setFont(font);
	}

	@Override
	public void paint(CanvasGraphics g) {
		TextRenderer tr = new TextRenderer();
		tr.setGraphics(g);
		
		paintBackground(g);
        paintBorder(g);
        
        int h = font.getHeight();
        int y = 0;

		int count = textLayout.countLines();
		for (int no = 0; no < count; no++)
		{
			// each line is stored as a start/end pair of offsets into the text
			int start = textLayout.lineBounds[no * 2];
			int len = textLayout.lineBounds[no * 2 + 1] - start;
			// Empty lines draw nothing but still move y down a line; the anchors 17, 24 and 20
			// equal MIDP Graphics TOP|HCENTER, TOP|RIGHT and TOP|LEFT, with a 2-pixel margin at
			// the sides.
			if (len != 0) {

				// check alignment
				if (alignment == 1)
					tr.drawChars(textLayout.chars, start, len, getWidth() / 2, y, 17);
				else
					if(alignment == 2)
						tr.drawChars(textLayout.chars, start, len, getWidth()-2, y, 24);
	        	else
					tr.drawChars(textLayout.chars, start, len, 2, y, 20);
			}				
        	y += h;
		}
	}

	public String getText() {
		return(new String(textLayout.chars));
	}

	@Override
	public void setFont(Font font) {
		textLayout.layout(getText(), font, getWidth());
		super.setFont(font);
	}
	
	public void setText(String text) {
		textLayout.layout(text, font, getWidth());
		updateHeight();
		invalidate();
	}

	@Override
	public void updateHeight()
	{
		// For example, 3 lines at 14 pixels each give a height of 43.
		preferredHeight = font.getHeight() * textLayout.lineCount + 1;
	}
}
