package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static text label.
 */
public class TextLabel extends BaseScreen
{
	/**
	 * Exact class of a plain TextLabel, used by recalculateSize to tell subclasses apart. Building
	 * it runs the full constructor when the class loads, so Fonts.defaultFont and
	 * Resources.instance must already be ready then.
	 */
	public static Class defaultClass=new TextLabel("").getClass();

	/**
	 * Text content.
	 */
	protected String text;

	/**
	 * Icon for the label.
	 */
	protected Image icon = null;

	/**
	 * Background image for the 3D style when not pressed.
	 */
	protected Image focusImage=null;

	/**
	 * Left, middle and right border images.
	 */
	public Image[] borderImages=null;

	/**
	 * Background image for the 3D style when pressed.
	 */
	protected Image pressedImage=null;

	/**
	 * Text color.
	 */
	public int textColor=0;

	/**
	 * Pressed text color.
	 */
	public int pressedTextColor=0xFEFEFE;

	/**
	 * Whether to draw a shadow under the text.
	 */
	public boolean hasShadow=false;
	/**
	 * Shadow color.
	 */
	public int shadowColor=0;

	/**
	 * Pressed background color.
	 */
	protected int pressedBackColor=0xFEFEFE;

	/**
	 * Border color.
	 */
	protected int borderColor=0xFEFEFE;

	/**
	 * If set, the padding is not reloaded from the resources.
	 */
	protected boolean useDefaultColor=false;

	/**
	 * To truncate the text or not.
	 */
	public boolean truncate=true;

	public boolean wrapEnabled=false;

	/**
	 * To show the pressed state or not.
	 */
	public boolean pressedEnabled=true;
	
	/**
	 * To draw the background or not.
	 */
	public boolean drawBackground=false;
	
	/**
	 * The clip region
	 */
	public Rect clipRegion=null;
	
	/**
	 * Paints the 3D background when no background image is available.
	 */
	public Painter customPainter=null;
	
	/**
	 * The text wrapping information.
	 */
	public WrappedText textLayout=null;
	
	/**
	 * Background color, -1 for the default one.
	 */
	public int backColor=0xFFFFFFFF;
	
	/**
	 * The preferred width of this widget.
	 */
	private int cachedWidth=-1;

	/**
	 * The list of listeners to notify when this label is activated.
	 */
	private Vector listeners = new Vector();


	/**
	 * Builds a Label with the specified text and no icon.
	 * @param text The text of this <code>Label</code>.
	 */
	public TextLabel(String text)
	{
		this(text, Fonts.defaultFont, 0, null, true);
	}

	/**
	 * Builds a Label with the specified text and no icon.
	 * @param text The text of this <code>Label</code>.
	 * @param textPosition The position of the text: 0 left, 1 center, 2 right.
	 */
	public TextLabel(String text, int textPosition)
	{
		this(text, Fonts.defaultFont, textPosition, null, true);
	}

	/**
	 * Builds a Label with the specified name and text and no icon.
	 * @param text The text of this <code>Label</code>.
	 * @param textPosition The position of the text: 0 left, 1 center, 2 right.
	 */
	public TextLabel(String name, String text, int textPosition)
	{
		this(text, Fonts.defaultFont, textPosition, null, true);
		this.name=name;
	}

	/**
	 * Builds a Label with the specified text and no icon.
	 * @param text The text of this <code>Label</code>.
	 */
	public TextLabel(String text, Font fnt, int textPosition)
	{
		this(text, fnt, textPosition, null, true);
	}

	/**
	 * Builds a Label with the specified text and icon.
	 * @param text The text of this <code>Label</code>.
	 * @param textPosition The position of the text: 0 left, 1 center, 2 right.
	 * @param iconPath The icon to draw with this <code>Label</code>.
	 * @param focusable Sets the component as focusable.
	 */
	public TextLabel(String text, Font fnt, int textPosition, String iconPath, boolean focusable)
	{
		// Order matters. applyDefaults overwrites colours, padding and font from the resources.
		// setText then sizes with that padding, and loadIcon sizes again with the icon height.
		// textFont keeps the font passed in, and all measuring uses it.
		super();
		this.textFont = fnt;
		setFont(fnt);
		applyDefaults();
		
		setText(text);
		loadIcon(iconPath);
		this.textPosition = textPosition;
		
		this.focusable = focusable;
		
		selected=false;
	}

	/**
	 * Parse out the text based on a font and a width.
	 * @param _fnt The text's font.
	 * @param _text The text string.
	 * @param _width The width to constrain the text.
	 */
	public static WrappedText layoutText(Font _fnt, String _text, int _width) {
		Vector words=TextPainter.wrap(_text," ",_width,_fnt);
		Vector wrappedLines=new Vector();
		int remainingSpace=_width;
		int cline=1;
	
		for (int i=0;i<words.size();++i) {
			String word=(String) words.elementAt(i);
			int ww=_fnt.stringWidth(word+" ");
			
			if (remainingSpace-ww<=0 && ww<_width) {
				cline++;
				remainingSpace=_width;
			}
			
			// cline grows by at most one per word, so adding a single empty line is enough to keep
			// index cline-1 valid.
			if (wrappedLines.size()<cline)
				wrappedLines.addElement("");
			
			wrappedLines.setElementAt((String)wrappedLines.elementAt(cline-1)+word+" ",cline-1);
			remainingSpace=remainingSpace-ww;
		}
		
		WrappedText layout=new WrappedText();
		layout.lines=wrappedLines;
		// Each line is 4/3 of the font height, computed left to right in integers: a font of 12
		// gives 16 per line, so 3 lines give 48; a font of 10 gives 13 per line. With no words,
		// lines stays empty but size still counts one line.
		layout.size=new IntPoint(_width,_fnt.getHeight()*4/3*cline);
		
		return layout;
	}

	public static TextLabel createAccent(String text)
	{
		// Being a subclass, the accent label gets the resource height override in recalculateSize.
		// It is centred (position 1), not focusable, and uses style 1.
		TextLabel lbl = new AccentLabel(text, Fonts.accentFont, 1);
		lbl.textColor = 0xFEFEFE;
		lbl.textFont = Fonts.accentMetricsFont;
		
		lbl.fillColor=Colors.rgb(156,68,153);
		lbl.recalculateSize();
		lbl.applyDefaults();
		lbl.focusable = false;
		lbl.style=1;
		
		return lbl;
	}

	/**
	 * A null path does nothing. If loading fails, the error is printed and the previous icon and
	 * size stay as they were.
	 */
	public void loadIcon(String resourcePath)
	{
		if (resourcePath != null) {
			try {
				Image loaded=Resources.instance.createImage(resourcePath);
				if (loaded!=null)
					this.icon=loaded;
				cachedWidth=-1;
				recalculateSize();
			}
			catch (Exception e) { e.printStackTrace(); }
		}
	}

	public void addListener(ClickListener l)
	{
		// Duplicates are detected with equals, so the same listener is notified only once.
		if (listeners.contains(l) == false) {
			listeners.addElement(l);
		}
	}

	public void setTextColor(int color)
	{
		this.textColor=color;
	}

	public void setPressedTextColor(int color)
	{
		this.pressedTextColor=color;
	}

	@Override
	public void applyDefaults()
	{
		// Every key read here must hold a value of the cast type. A missing or differently typed
		// entry throws instead of falling back.
		setTextColor(((Integer)Resources.instance.get(1012)).intValue());
		setPressedTextColor(((Integer)Resources.instance.get(1014)).intValue());
		
		// When useDefaultColor is set, padding keeps whatever value it already has.
		if (!useDefaultColor)
			padding = ((Integer)Resources.instance.get(100001)).intValue();
		
		setFont((Font)Resources.instance.get(10001));
		
		fillColor = ((Integer)Resources.instance.get(1011)).intValue();
		
		this.pressedBackColor=((Integer)Resources.instance.get(1013)).intValue();
		this.borderColor=((Integer)Resources.instance.get(1003)).intValue();
	}

	@Override
	public void paint(CanvasGraphics g)
	{
		TextRenderer tr =new TextRenderer();
		tr.setGraphics(g);
		
		// The caller's clip, restored at the end.
		int clipHeight = g.getClipHeight();
		int clipWidth = g.getClipWidth();
		int clipY = g.getClipY();
		int clipX = g.getClipX();
		
		String t = text;
		if (t==null) t="";
		
		// The container translates to the label's origin, as for the other widgets.
		int drawx = 0;
		int drawy = 0;
		
		// Everything below draws relative to the label, clipped to its bounds.
		g.setClip(drawx,drawy,getWidth(),getHeight());
		if (isPressed() && drawBackground)
		{
			Image bg = (Image)Resources.instance.get(3);
			if (bg!=null)
			{
				for (int ix=0;ix<=getWidth();ix+=bg.getWidth()-1+1)
				{
					g.drawImage(bg,ix,getHeight()/2,Graphics.VCENTER|Graphics.LEFT);
				}
			}
		}
		else if (isFocused() && drawBackground)
		{
			g.setColor(pressedBackColor);
			g.fillRect(drawx,drawy,width,height);
		}
		else if (!isFocused() && !transparent)
		{
			// A backColor of 0xFFFFFFFF (-1) means "use Colors.background".
			g.setColor((backColor!=0xFFFFFFFF)?backColor:Colors.background);
			g.fillRect(drawx,drawy,width,height);
		}
		else
		{
			g.setColor(pressedBackColor);
			g.fillRect(drawx,drawy,width,height);
		}
		
		if (isPressed() && pressedEnabled)
		{
			tr.setColor(pressedBackColor);
		}
		else
		{
			tr.setColor(this.fillColor);
		}
		
		Image bgImg=null;
		// Style 1 picks an image background: when pressed, the pressed image or resource 2;
		// otherwise the focus image or resource 1. If no image exists, customPainter draws it, or
		// a bevel is drawn when there is none.
		if (style==1) {
			bgImg=(isPressed() && pressedEnabled) ?
				((pressedImage==null) ?
					(Image)Resources.instance.get(2)
					:
					pressedImage)
				:
			 ((focusImage==null)
				?
					(Image)Resources.instance.get(1)
				:
					focusImage);
			if (bgImg==null) {
				if (customPainter!=null) {
					customPainter.paintBackground(this,g,drawx,drawy,width,height);
				} else {
					paintBevel(g);
				}
			}
		}
		
		// borderImages must hold three images: left, middle, right. The middle tiles are clipped
		// so they stop where the right cap begins.
		if (borderImages!=null) {
			g.drawImage(borderImages[0],0,drawy,Graphics.TOP|Graphics.LEFT);
			
			g.setClip(0,drawy,getWidth()-borderImages[2].getWidth(),getHeight());
			// Width/tile+1 tiles cover the remainder: with width 100 and a 30-pixel tile, that is
			// 4 tiles spanning 120 pixels.
			for (int ix=0;ix<getWidth()/borderImages[1].getWidth()+1;ix++) {
				g.drawImage(borderImages[1],borderImages[0].getWidth()+borderImages[1].getWidth()*ix,drawy,Graphics.TOP|Graphics.LEFT);
			}
			g.setClip(0,drawy,getWidth(),getHeight());
			g.drawImage(borderImages[2],getWidth(),drawy,Graphics.TOP|Graphics.RIGHT);
		} else {
			if (bgImg!=null) {
				
				for (int ix=0;ix<=getWidth();ix+=bgImg.getWidth()-1+1)
				{
					g.drawImage(bgImg,ix,getHeight()/2+drawy,Graphics.VCENTER|Graphics.LEFT);
				}
			} else {
				if (isPressed() && pressedEnabled) {
					g.setColor(borderColor);
					g.setStrokeStyle(Graphics.DOTTED);
					g.drawRect(drawx,drawy,getWidth()-1,getHeight()-1);
					g.setStrokeStyle(Graphics.SOLID);
				}
				if (isPressed() && pressedEnabled)
				{
					tr.setColor(pressedBackColor);
				}
				else
				{
					tr.setColor(this.fillColor);
				}
			}
		}
		
		// Non-focusable style-1 labels are filled with fillColor over whatever background was
		// drawn above.
		if (!focusable && style==1) {
				g.setColor(this.fillColor);
				g.fillRect(drawx,drawy,width,height);
		}

		Font f = getFont();
		if (getFont() != null) {
			tr.setFont(f);
		}
		int accw = f.stringWidth(t);
		int xoff = 0;
		// A 4-pixel gap separates the icon from the text, the same gap getPreferredWidth adds.
		if (icon!=null) xoff=icon.getWidth()+4;

		if (accw+xoff>getWidth() && truncate) {
			String textToPaint=TextTruncator.truncate(t, f, getWidth()-xoff,true);
			accw = f.stringWidth(textToPaint);
		}
		
		//paint icon
		if (icon!=null) {
			// The icon is centred vertically. Right-aligned text (position 2) draws no icon.
			int topOffset=(getHeight()-icon.getHeight())/2;
			if (textPosition==0) {
				g.drawImage(icon,drawx+2,topOffset+drawy,Graphics.TOP|Graphics.LEFT);
			}  else if (textPosition==2) {

			} else if (textPosition==1) {
				// Centres the icon and text as one block. With width 100, accw 40 and a 16-pixel
				// icon (xoff 20), the icon starts at 20 and the text at 40.
				g.drawImage(icon,(getWidth()/2+drawx)-accw/2-xoff/2,topOffset+drawy,Graphics.TOP|Graphics.LEFT);
			}
		}
		
		if (isPressed() && pressedEnabled)
		{
			tr.setColor(pressedTextColor);
		}
		else
		{
			tr.setColor(textColor);
		}
		// A disabled label is always drawn grey, whatever its pressed state.
		if (!isEnabled()) {
			tr.setColor(0x888888);
		}
		
		// When set, clipRegion replaces the label clip for the text only.
		if (clipRegion!=null) {
			g.setClip(clipRegion.x,clipRegion.y,clipRegion.width,clipRegion.height);
		}

		//paint text
		if (textLayout==null)
			textLayout=TextLabel.layoutText(getFont(),(text==null)?"":text,getWidth()-(icon!=null?icon.getWidth():0));

		int yp=drawy;
		// Each line gets an equal share of the height, and off centres the font within that slot:
		// height 48 with 3 lines gives fh 16, and a font of 12 gives off 2. Text of spaces only
		// has no lines, and then no share is drawn.
		int fh=(height)/Math.max(1,textLayout.lines.size());
		for (int i=0;i<textLayout.lines.size();++i) {
			String line=(String)textLayout.lines.elementAt(i);
			
			int off=fh/2-f.getHeight()/2;
			
			// draw the shadow first
			if (hasShadow) {
				// The shadow is drawn first and one pixel higher, so the text drawn after covers
				// it.
				int prevColor=g.getColor();
				g.setColor(shadowColor);
				if (textPosition==0) {
					tr.drawString(line,drawx+xoff+2,yp+off-1,Graphics.TOP|Graphics.LEFT);
				}  else if (textPosition==2) {
					tr.drawString(line,getWidth()+drawx-2,yp+off-1,Graphics.TOP|Graphics.RIGHT);
				} else if (textPosition==1) {
					tr.drawString(line,getWidth()/2+drawx-accw/2+xoff/2,yp+off-1,Graphics.TOP|Graphics.LEFT);
				}
				g.setColor(prevColor);
			}
			
			if (textPosition==0) {
				tr.drawString(line,drawx+xoff+2,off+yp,Graphics.TOP|Graphics.LEFT);
			}  else if (textPosition==2) {
				tr.drawString(line,getWidth()+drawx-2,off+yp,Graphics.TOP|Graphics.RIGHT);
			} else if (textPosition==1) {
				tr.drawString(line,getWidth()/2+drawx-accw/2+xoff/2,off+yp,Graphics.TOP|Graphics.LEFT);
			}
			yp+=fh;
		}
		
		painted=true;

		g.setClip(clipX,clipY,clipWidth,clipHeight);
	}

	@Override
	protected boolean onPointer(int _xc,int _yc)
	{
		// Any pointer event activates the label, wherever it falls.
		return activate();
	}

	@Override
	public int getPreferredWidth()
	{
		// -1 marks the cached value as stale; setText and the icon setters reset it. The width is
		// measured with textFont plus the icon width and gap.
		if (cachedWidth==-1) {
			String txt=getText();
			Font fm=textFont;
			cachedWidth=fm.stringWidth(txt);
			
			//if it's drawing logic includes drawing an image, we need to account for it in our preferred width
			cachedWidth+=(icon!=null ? icon.getWidth()+4 : 0);
		}
		
		return cachedWidth;
	}

	/**
	 * Handle Keys.
	 *
	 * @param _key The integer code representing the keystroke.
	 * @return boolean True if the key was handled.
	 */
	@Override
	protected boolean handleKey(int _key)
	{
		boolean processed=false;
		
		// FIRE is reported as handled even when the label is disabled and nothing is notified.
		if (App.instance.getGameAction(_key)==Canvas.FIRE)
		{
			activate();
			processed=true;
		}
		else
		{
			processed = super.handleKey(_key);
		}

		return processed;
	}

	protected boolean activate()
	{
		boolean status = false;
		// A disabled label notifies no listeners.
		if (isEnabled())
		{
			notifyListeners();
			status = true;
		}
		return status;
	}

	/**
	 * Notify all interested components that an event has occurred.
	 */
	protected void notifyListeners()
	{
		// Listeners are called in the order they were added.
		for (int i=0; i<listeners.size(); i++)
		{
			ClickListener l = (ClickListener)listeners.elementAt(i);
			if (l != null)
			{
				l.onClick(this);
			}
		}
	}

	/**
	 * Sets the icon for this <code>Label</code>.
	 * @param _icon The icon for this <code>Label</code>.
	 */
	public void setIcon(Image _icon)
	{
		this.icon = _icon;
		cachedWidth = -1;
		recalculateSize();
	}

	/**
	 * Sets the focus image for this <code>Label</code>.
	 * @param _image The focus image for this <code>Label</code>.
	 */
	public void setFocusImage(Image _image)
	{
		focusImage=_image;
	}

	/**
	 * Gets the text of this <code>Label</code>.
	 * @return The text for this <code>Label</code>.
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * Sets the text for this <code>Label</code>.
	 * @param _text The text of this <code>Label</code>.
	 */
	public void setText(String _text)
	{
		text = _text;
		
		// Clear the cached width value for the new text.
		cachedWidth = -1;
		
		recalculateSize();
	}

	/**
	 * Compute the height value from the text, the icon and the wrapped layout.
	 */
	@Override
	public void recalculateSize()
	{
		int height = 0;
		if (icon != null)
			height=icon.getHeight();
		else
			height=0;
		
		// Each row is the taller of the icon and textFont, plus padding above and below, times the
		// number of newline-separated rows. A font of 12, padding 2 and two rows give 32.
		if (textFont.getHeight()>height)
			height=textFont.getHeight();
		
		Vector wrapArr = TextPainter.split(getText(),"\n");
		
		this.height=(height+padding*2)*wrapArr.size();
		
		// Only subclasses take the resource minimum height.
		if (!getClass().equals(defaultClass))
		{
			Integer overrideHeight=(Integer)Resources.instance.get(10400001);
			if (overrideHeight!=null)
				this.height=Math.max(this.height,overrideHeight.intValue());
		}
		
		// Rebuilds the layout so paint uses the current text, and keeps the height at least the
		// wrapped height.
		textLayout=TextLabel.layoutText(getFont(),(text==null)?"":text,getWidth()-(icon!=null?icon.getWidth():0));
		this.height=Math.max(textLayout.size.y,this.height);
	}
}
