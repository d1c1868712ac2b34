package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * A form page built from layout lines, one field each: "Type name; option; option value; ...".
 * Types: Label, CheckBox, CSpinner, TextField, DateField, Button, ToolBar, CSeperator. Options:
 * group g, display name / add label / show label (the field shows its caption, the translation
 * of "page.name"), position center, small, empty, style flat, icon 'file', keyboard integer,
 * add button a, b. The fields stand one under the other (a tool bar's buttons side by side) and
 * scroll with a drag. A change of a field is fired to the controller as an event whose source is
 * the field, and so comes back to handleCommand with the field's name.
 */
public class Navigator extends Screen2 implements ButtonListener, SelectionListener
{
	/** The controller that the form's events go to. */
	public static ScreenController current;

	/** The fields, in layout order. */
	protected Vector fields = new Vector();

	/** The field that the keys act on, or null. */
	protected BaseScreen focusedField;

	protected int scrollY;

	private int contentHeight;

	private BaseScreen pressedField;

	private int pressY;

	private boolean dragged;

	private static final int MARGIN = 4;

	public Navigator()
	{
	}

	/** Gives the form its values. */
	public void setData(Object data)
	{
	}

	/** Acts on a command: the name of a field that changed or was pressed. */
	public void handleCommand(String command)
	{
	}

	/** Adds the form's layout lines. */
	public void buildFullLayout()
	{
	}

	/** An event of a field (100: the keyboard's Enter). */
	public void navigate(String source, int event)
	{
	}

	public Vector getFields()
	{
		return fields;
	}

	/** The field of that name, or null. */
	public Object findItem(String name)
	{
		for (int i = 0; i < fields.size(); i++)
		{
			BaseScreen f = (BaseScreen) fields.elementAt(i);
			if (name.equals(f.getName()))
				return f;
		}
		return null;
	}

	/** Makes the field the one the keys act on. */
	public void initItem(Object item)
	{
		if (focusedField != null)
			focusedField.setFocused(false);
		focusedField = (BaseScreen) item;
		if (focusedField != null)
			focusedField.setFocused(true);
	}

	/** The translated caption of a field. */
	protected String caption(String name)
	{
		return Localizer.table.translate(getName() + "." + name);
	}

	/**
	 * Builds the field of one layout line and adds it.
	 */
	public void addLayoutLine(String line)
	{
		Vector parts = new Vector();
		Vector pieces = TextPainter.split(line, ";");
		for (int i = 0; i < pieces.size(); i++)
		{
			String p = ((String) pieces.elementAt(i)).trim();
			if (p.length() > 0)
				parts.addElement(p);
		}
		if (parts.size() == 0)
			return;
		String head = (String) parts.elementAt(0);
		int sp = head.indexOf(' ');
		String type = sp < 0 ? head : head.substring(0, sp);
		String name = sp < 0 ? null : head.substring(sp + 1).trim();

		String group = option(parts, "group");
		boolean showCaption = option(parts, "display") != null || option(parts, "add label") != null
				|| option(parts, "show") != null;
		int position = "center".equals(option(parts, "position")) ? 1 : 0;
		int w = getWidth() - 2 * MARGIN;

		BaseScreen f;
		if (type.equals("Label"))
		{
			// labels are drawn on the form's background; a page gives a heading its own colour
			f = new TextLabel(name, caption(name), position);
			f.transparent = true;
		}
		else if (type.equals("CheckBox"))
		{
			f = new Item2(this, name, showCaption ? caption(name) : null);
		}
		else if (type.equals("CSpinner"))
		{
			if (showCaption)
			{
				TextLabel label = new TextLabel(name + ".label", caption(name), position);
				label.transparent = true;
				add(label, group);
			}
			ArrowSelector s = new ArrowSelector(w);
			// not on the white default fill, where its white text would not show
			s.transparent = true;
			s.textPosition = position;
			s.addListener(this);
			f = s;
		}
		else if (type.equals("TextField") || type.equals("DateField"))
		{
			TextField t = new TextField(32);
			t.keyboard = option(parts, "keyboard");
			if (showCaption)
				t.caption = caption(name);
			if (type.equals("DateField"))
			{
				t.keyboard = "integer";
				if (option(parts, "empty") == null)
					t.setText(today());
			}
			t.form = this;
			f = t;
		}
		else if (type.equals("Button"))
		{
			Button b = new Button(name, caption(name), new ButtonRenderer());
			String icon = option(parts, "icon");
			if (icon != null)
				b.setIcon(icon.replace('\'', ' ').trim());
			if ("flat".equals(option(parts, "style")))
				b.transparent = true;
			b.addListener(this);
			f = b;
		}
		else if (type.equals("ToolBar"))
		{
			Vector names = TextPainter.split(option(parts, "add button"), ",");
			for (int i = 0; i < names.size(); i++)
			{
				String bn = ((String) names.elementAt(i)).trim();
				Button b = new Button(bn, caption(bn), new ButtonRenderer());
				b.setProperty("row", name != null ? name : "toolbar");
				b.addListener(this);
				add(b, group);
			}
			return;
		}
		else
		{
			// CSeperator: an empty strip, thinner when small
			f = new BaseScreen() {
			};
			f.transparent = true;
			Object rh = Resources.instance.get(10400001);
			int h = rh != null ? ((Integer) rh).intValue() : 20;
			f.setFixedHeight(option(parts, "small") != null ? h / 8 + 1 : h / 4 + 1);
		}
		f.setName(name);
		add(f, group);
	}

	/** The value of an option ("" when it has none), or null when the line lacks it. */
	private static String option(Vector parts, String key)
	{
		for (int i = 1; i < parts.size(); i++)
		{
			String p = (String) parts.elementAt(i);
			if (p.equals(key))
				return "";
			if (p.startsWith(key + " "))
				return p.substring(key.length() + 1).trim();
		}
		return null;
	}

	private void add(BaseScreen f, String group)
	{
		f.setGroup(group);
		f.setWidth(getWidth() - 2 * MARGIN);
		if (f.getHeight() == 0)
			f.relayout();
		fields.addElement(f);
		fieldUpdated(f);
	}

	private static String today()
	{
		java.util.Calendar c = java.util.Calendar.getInstance();
		return c.get(java.util.Calendar.DAY_OF_MONTH) + "/" + (c.get(java.util.Calendar.MONTH) + 1) + "/"
				+ c.get(java.util.Calendar.YEAR);
	}

	/**
	 * Tells the scheduler groups of the form that a field was added or changed.
	 */
	public void fieldUpdated(BaseScreen field)
	{
		if (field.getName() == null)
			return;
		for (int i = 0; i < fields.size(); i++)
		{
			Object g = fields.elementAt(i);
			if (g instanceof SchedulerFieldGroup && g != field)
				((SchedulerFieldGroup) g).onFieldUpdated(field);
		}
	}

	/**
	 * A field changed or was pressed: the groups follow it and the controller gets the event
	 * (0 a press, 1 a new selection, 2 a tap on a selection).
	 */
	public void fieldChanged(BaseScreen field, int type)
	{
		fieldUpdated(field);
		if (current != null)
			current.fireEvent(this, type, field);
		repaint();
	}

	public void onClick(Button button)
	{
		fieldChanged(button, 0);
	}

	public void selectionMoved(ArrowSelector selector, Object item)
	{
		fieldChanged(selector, 1);
	}

	public void selectionTapped(ArrowSelector selector, Object item)
	{
		fieldChanged(selector, 2);
	}

	/**
	 * Places the visible fields one under the other, the buttons of one tool bar side by side.
	 */
	protected void layoutFields()
	{
		int y = MARGIN - scrollY;
		int w = getWidth() - 2 * MARGIN;
		int i = 0;
		while (i < fields.size())
		{
			BaseScreen f = (BaseScreen) fields.elementAt(i);
			Object row = f.getProperty("row");
			int n = 1;
			while (row != null && i + n < fields.size()
					&& row.equals(((BaseScreen) fields.elementAt(i + n)).getProperty("row")))
				n++;
			int rowH = 0;
			for (int k = 0; k < n; k++)
			{
				BaseScreen c = (BaseScreen) fields.elementAt(i + k);
				if (!c.isVisible())
					continue;
				if (c.width != w / n)
					c.setWidth(w / n);
				c.x = MARGIN + k * (w / n);
				c.y = y;
				rowH = Math.max(rowH, c.getHeight());
			}
			y += rowH;
			i += n;
		}
		contentHeight = y + scrollY + MARGIN;
	}

	/** A dark page with the fields on it. */
	public void paint(CanvasGraphics g)
	{
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		layoutFields();
		for (int i = 0; i < fields.size(); i++)
		{
			BaseScreen f = (BaseScreen) fields.elementAt(i);
			if (!f.isVisible() || f.y + f.getHeight() < 0 || f.y > getHeight())
				continue;
			g.translate(f.x, f.y);
			g.setClip(0, 0, f.getWidth(), f.getHeight());
			f.paint(g);
			g.translate(-f.x, -f.y);
		}
		g.setClip(0, 0, getWidth(), getHeight());
	}

	/** The visible field at a point, or null. */
	protected BaseScreen fieldAt(int x, int y)
	{
		for (int i = 0; i < fields.size(); i++)
		{
			BaseScreen f = (BaseScreen) fields.elementAt(i);
			if (f.isVisible() && x >= f.x && x < f.x + f.getWidth() && y >= f.y && y < f.y + f.getHeight())
				return f;
		}
		return null;
	}

	protected void pointerPressed(int x, int y)
	{
		layoutFields();
		pressedField = fieldAt(x, y);
		pressY = y;
		dragged = false;
	}

	protected void recordDrag(int x, int y, int lastX, int lastY)
	{
		if (Math.abs(y - pressY) > 8)
			dragged = true;
		if (dragged)
		{
			// lastY is the y of the point before this one
			scrollY -= y - lastY;
			scrollY = Math.max(0, Math.min(scrollY, contentHeight - getHeight()));
			repaint();
		}
	}

	/** A release on the field that was pressed, without a drag, goes to that field. */
	protected void pointerReleased(int x, int y)
	{
		layoutFields();
		BaseScreen f = fieldAt(x, y);
		if (!dragged && f != null && f == pressedField && f.isInteractive())
		{
			f.onPointer(x - f.x, y - f.y);
			repaint();
		}
		pressedField = null;
	}

	/** Keys go to the focused field. */
	public void keyPressed(int keyCode)
	{
		if (focusedField != null)
			focusedField.handleKey(keyCode);
		repaint();
	}
}
