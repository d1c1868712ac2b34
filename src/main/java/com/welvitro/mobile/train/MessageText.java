package com.welvitro.mobile.train;

/**
 * Draws a message of up to three lines, or rich text when it contains '@'.
 */
public class MessageText extends Element
{
	/**
	 * The font for the message.
	 */
	public FontStyle font=TypeFactory.createFont("Arial",FontStyle.PLAIN,14);
	/**
	 * The color for the message.
	 */
	public Color color=TypeFactory.createNamedColor(Color.DEFAULT);
	/**
	 * The message content.
	 */
	public String text;
	
	public MessageText(String _text)
	{
		text=_text;
	}
	
	public void paint(GraphicsTarget g)
	{
		g.setColor(color);
		g.setFont(font);
		
		int sep=0;
		// Any '@' switches the whole message to rich text.
		if (text.indexOf("@")>=0)
		{
			RichText rt=new RichText(text,"",false,true);

			rt.layout(g,layoutMode);
			rt.paint(g,x,y,width,height);
		}
		else
		{
			//TODO: use \n or \\n ?
			String[] msgs=new String[3];
			msgs[sep]=text;
			// Splits on the two-character sequence backslash-n, not on a newline. Text after a
			// third separator stays in the third line.
			if (msgs[sep].indexOf("\\n")>-1)
			{
				msgs[sep+1]=msgs[sep].substring(msgs[sep].indexOf("\\n")+2,msgs[sep].length());
				msgs[sep]=msgs[sep].substring(0,msgs[sep].indexOf("\\n"));
				
				if (msgs[sep+1].indexOf("\\n")>-1)
				{
					msgs[sep+2]=msgs[sep+1].substring(msgs[sep+1].indexOf("\\n")+2,msgs[sep+1].length());
					msgs[sep+1]=msgs[sep+1].substring(0,msgs[sep+1].indexOf("\\n"));
				}
			}
			for (int i=0;i<msgs.length;++i)
			{
				if (msgs[i]!=null)
				{
					// Each line is centred horizontally, with offsets clamped at 0 when the text
					// is wider or taller than the box.
					int xoffset = (width - g.stringWidth(null, msgs[i])) / 2;
					if (xoffset < 0) xoffset = 0;
					int yoffset = (height - g.getFontHeight()) / 2;
					if (yoffset < 0) yoffset = 0;
					
					// Line i is drawn (i+1) font heights below the vertically centred point.
					g.drawText(msgs[i], xoffset+x, yoffset+y+g.getFontHeight()*(i+1));
				}
			}
		}
	}
}
