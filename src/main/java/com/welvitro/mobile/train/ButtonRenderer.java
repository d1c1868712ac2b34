/*
 * Paints a button into a clip of its own size. The button's name picks a fill colour, brighter
 * when the button is enabled. The text is then centred in a highlight or font colour taken from
 * the resources. A line is drawn at the right edge in a shade of the fill, and any icon is centred
 * over everything. Names outside the listed groups get no fill.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Default button renderer.
 */
public class ButtonRenderer extends TextPainter
{
	@Override
	public void drawContent(CanvasGraphics g, int x, int y, int w, int h, boolean focused, boolean pressed) {}
	
	/**
	 * Paint the button.
	 * 
	 * @param g
	 *            The graphics context to draw into.
	 * @param b
	 *            The button to paint.
	 */
	@Override
	public void paint(CanvasGraphics g, Button b)
	{
		g.setFont(b.getFont());

		int xAdd = 0, yAdd = 0;
		int w = b.getWidth(), h = b.getHeight();

		g.setClip(xAdd, yAdd, w, h);

		String t = b.getText();
		
		Integer fontColor=(Integer)Resources.instance.get(10500002);
		Integer hilightColor=(Integer)Resources.instance.get(10500001);
		int borderColor=((Integer)Resources.instance.get(10500003)).intValue();
		
		
		// Stays the current colour when the name matches no group below, so the edge line's shade
		// is then derived from it.
		int topColor = Colors.rgb(255,230,121);
		g.setColor(topColor);


		if (b.getName().equals("next") || b.getName().equals("previous"))
		{
			if (b.isEnabled())
				g.setColor(24,73,189);
			else
				g.setColor(4,23,49);
			g.fillRect(xAdd, yAdd, w, h);
		}
		else if (b.getName().equals("save") || b.getName().equals("ok") || b.getName().equals("accept"))
		{
			int topColor1=Colors.rgb(112,176,1);
			int topColor2=Colors.rgb(35,60,0);

			g.setColor(b.isEnabled()?topColor1:topColor2);
			g.fillRect(xAdd, yAdd, w, h);
		}
		else if (b.getName().equals("back") || b.getName().equals("quit") || b.getName().equals("cancel"))
		{
			int topColor1=Colors.rgb(255,55,56);
			int topColor2=Colors.rgb(50,10,10);

			g.setColor(b.isEnabled()?topColor1:topColor2);
			g.fillRect(xAdd, yAdd, w, h);
		}
		else if (b.getName().equals("view") || b.getName().equals("process") || b.getName().equals("modify") || b.getName().equals("modifyclose"))
		{
			int topColor1=Colors.rgb(112,176,1);
			int topColor2=Colors.rgb(35,60,0);

			g.setColor(b.isEnabled()?topColor1:topColor2);
			g.fillRect(xAdd, yAdd, w, h);
		}
		else if (b.getName().equals("clearall"))
		{
			int topColor1=0x0000FF;
			int topColor2=Colors.inactive;
	
			g.setColor(b.isEnabled()?topColor1:topColor2);
			g.fillRect(xAdd, yAdd, w, h);
		}
		
		// Read after the fill, so the right-edge line is a shade of the button's fill colour.
		int oldCol=Colors.shade(g.getColor());
		
		if (b.isEnabled())
		{
			g.setColor(hilightColor.intValue());
		}
		else
		{
			g.setColor(fontColor.intValue());
		}
		
		// Centres one line: with h 40 and a font height of 12, yPos is 20 - 6 = 14, and xPos is
		// the HCENTER anchor.
		int yPos = (h / 2) - b.getFont().getHeight() / 2;
		int xPos = w / 2;
		
		Vector wrapArr=TextPainter.split(t,"\n");
		// With two or more parts only the first two are drawn, one ending at the middle and one
		// starting there: h 40 and font 12 give tops 8 and 20.
		if (wrapArr.size()>1)
		{
			yPos=(h / 2) - b.getFont().getHeight();
			g.drawString((String)wrapArr.elementAt(0),xPos,yPos, Graphics.HCENTER | Graphics.TOP);
			yPos=(h / 2);
			g.drawString((String)wrapArr.elementAt(1),xPos,yPos, Graphics.HCENTER | Graphics.TOP);
		}
		else
		{
			g.drawString(t, xPos, yPos, Graphics.HCENTER | Graphics.TOP);
		}

		g.setStrokeStyle(Graphics.SOLID);
		
		g.setColor(oldCol);
		g.drawLine(w - 1, 0, w - 1, h);

		//TODO: use border color

		if (b.getIcon() != null)
		{
			// Drawn last, so it sits over the text when both are present.
			g.drawImage(b.getIcon(), w/2, h/2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
