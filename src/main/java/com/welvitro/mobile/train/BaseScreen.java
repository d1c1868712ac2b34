package com.welvitro.mobile.train;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * Root of the form widgets (labels, buttons, selectors, the keyboard). A widget has a name (the
 * command it stands for when it is an event source), a group, a position and size, a style that
 * applyDefaults reloads from the resource registry, a state (enabled, focused, pressed, selected,
 * visible) and named properties. Containers lay widgets out and route keys and pointer events to
 * handleKey and onPointer, which hand them on to the hooks the subclasses override.
 */
public abstract class BaseScreen
{
	/** Name of the widget; also the command of the events it fires. */
	public String name;

	/** Group of the widget, or null. */
	public String group;

	/** Position in the container; the container translates to it before paint. */
	public int x, y;

	/** Size. */
	public int width, height;

	/** Preferred height, 0 when the current height is preferred. */
	public int preferredHeight;

	/** Drawing font. */
	public Font font;

	/** Measuring font. */
	public Font textFont;

	/** Horizontal alignment: 0 left, 1 centre, 2 right. */
	public int alignment;

	/** Position of the text: 0 left, 1 centre, 2 right. */
	public int textPosition;

	/** Padding around the content. */
	public int padding;

	/** Horizontal and vertical padding of the text. */
	public int paddingX, paddingY;

	/** Fill colour. */
	public int fillColor;

	/** Style: 1 is the image/bevel background. */
	public int style;

	/** When set, no background is drawn. */
	public boolean transparent;

	/** Set when the widget has been painted since the last invalidate. */
	public boolean painted;

	/** Paints the background and gives the content insets, or null. */
	public Painter decorator;

	/** Whether a label too wide for the widget is truncated. */
	public boolean truncateLabel = true;

	public boolean selectable;

	public boolean focusable = true;

	public boolean selected;

	protected boolean enabled = true;

	protected boolean focused;

	protected boolean pressed;

	protected boolean visible = true;

	private Hashtable properties = new Hashtable();

	public BaseScreen()
	{
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getGroup()
	{
		return group;
	}

	public void setGroup(String group)
	{
		this.group = group;
	}

	public void setFont(Font font)
	{
		this.font = font;
		if (textFont == null)
			textFont = font;
	}

	public Font getFont()
	{
		return font;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setWidth(int width)
	{
		this.width = width;
		onSizeChanged();
	}

	public void setHeight(int height)
	{
		this.height = height;
		onSizeChanged();
	}

	public boolean isPressed()
	{
		return pressed;
	}

	public boolean isFocused()
	{
		return focused;
	}

	public void setFocused(boolean focused)
	{
		this.focused = focused;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	/** Active is enabled: the bright look of a button. */
	public boolean isActive()
	{
		return isEnabled();
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	/** Whether the widget takes input now. */
	public boolean isInteractive()
	{
		return enabled && visible;
	}

	/** Whether an activation notifies the listeners. */
	public boolean canActivate()
	{
		return isInteractive();
	}

	/** Reloads padding, font and fill colour from the resource registry. */
	public void applyDefaults()
	{
		Object v = Resources.instance.get(100001);
		if (v != null)
			padding = ((Integer) v).intValue();
		v = Resources.instance.get(10001);
		if (v != null)
			setFont((Font) v);
		v = Resources.instance.get(1011);
		if (v != null)
			fillColor = ((Integer) v).intValue();
	}

	/** The same as applyDefaults. */
	public void resetStyle()
	{
		applyDefaults();
	}

	/** Clears the value; fields with a value override it. */
	public void reset()
	{
	}

	public void paint(CanvasGraphics g)
	{
		paintBackground(g);
		paintBorder(g);
	}

	/** Fills the widget through its decorator, or with its fill colour unless transparent. */
	public void paintBackground(CanvasGraphics g)
	{
		if (decorator != null)
			decorator.paintBackground(this, g, 0, 0, getWidth(), getHeight());
		else if (!transparent) {
			g.setColor(fillColor);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	/** Draws a frame (colour 1003) around a focused widget, then sets the text colour (1012). */
	public void paintBorder(CanvasGraphics g)
	{
		if (isFocused()) {
			Object c = Resources.instance.get(1003);
			g.setColor(c != null ? ((Integer) c).intValue() : 0xAAAAAA);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
		Object t = Resources.instance.get(1012);
		g.setColor(t != null ? ((Integer) t).intValue() : 0);
	}

	/** A raised box in the fill colour: light top and left edges, dark bottom and right ones. */
	public void paintBevel(CanvasGraphics g)
	{
		int w = getWidth();
		int h = getHeight();
		g.setColor(fillColor);
		g.fillRect(0, 0, w, h);
		g.setColor(Colors.rgb(255, 255, 255));
		g.drawLine(0, 0, w - 1, 0);
		g.drawLine(0, 0, 0, h - 1);
		g.setColor(Colors.shade(fillColor));
		g.drawLine(0, h - 1, w - 1, h - 1);
		g.drawLine(w - 1, 0, w - 1, h - 1);
	}

	/** Pointer dispatch: a release, else a click. */
	protected boolean onPointer(int x, int y)
	{
		if (onPointerReleased(x, y))
			return true;
		return handlePointerClick(x, y);
	}

	protected boolean onPointerReleased(int x, int y)
	{
		return false;
	}

	protected boolean handlePointerClick(int x, int y)
	{
		return false;
	}

	public boolean onGesture(int gesture, int fromX, int fromY, int toX, int toY)
	{
		return false;
	}

	/** Key dispatch. */
	protected boolean handleKey(int keyCode)
	{
		return onKeyPressed(keyCode);
	}

	protected boolean onKeyPressed(int keyCode)
	{
		return false;
	}

	/** The preferred width, cached by the subclasses that compute it. */
	public int getPreferredWidth()
	{
		return width;
	}

	public int getPreferredHeight()
	{
		return preferredHeight > 0 ? preferredHeight : height;
	}

	public IntPoint getPreferredSize()
	{
		return new IntPoint(getPreferredWidth(), getPreferredHeight());
	}

	/** Recomputes the height from the content. */
	public void recalculateSize()
	{
		updateHeight();
	}

	public void updateHeight()
	{
		updateContentHeight();
	}

	/** The taller of the font and the registry's row height, plus padding. */
	public void updateContentHeight()
	{
		int h = (font != null ? font.getHeight() : 0) + padding * 2;
		Object min = Resources.instance.get(10400001);
		if (min != null)
			h = Math.max(h, ((Integer) min).intValue());
		height = h;
	}

	public void relayout()
	{
		recalculateSize();
	}

	public void setFixedHeight(int height)
	{
		this.height = height;
	}

	/** Recomputes the size and paints again. */
	public void refresh()
	{
		relayout();
		invalidate();
	}

	public void onSizeChanged()
	{
	}

	public void invalidate()
	{
		painted = false;
	}

	public void setProperty(String key, Object value)
	{
		if (value == null)
			properties.remove(key);
		else
			properties.put(key, value);
	}

	public Object getProperty(String key)
	{
		return properties.get(key);
	}
}
