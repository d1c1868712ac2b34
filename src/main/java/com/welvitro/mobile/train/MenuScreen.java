package com.welvitro.mobile.train;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Page "menu": one MenuButton per registered page, in a grid of up to six a page, and a
 * "nextPage" arrow that pages through them when they do not fit on one.
 */
public class MenuScreen extends AppContext
{
	static final int COLUMNS = 2;
	static final int ROWS = 3;

	public int currentPage = 0;
	public int pageCount = 1;
	public long lastClickTime = 0;
	public Font font = Fonts.label;
	/** The names of the registered pages. */
	public Vector items = new Vector();
	/** The icon of each entry of items, or null. */
	public Image[] icons;
	/** A frame picture for the captions; without one they are drawn on tile. */
	public Image frame = null;
	public Image tile;
	private int shownPage = -1;

	public MenuScreen()
	{
		setName("menu");
		nextEnabled = false;
		previousEnabled = false;
		clearEnabled = false;
		for (Enumeration e = TrainGame.pageEnumeration(); e.hasMoreElements();)
			items.addElement(e.nextElement());
		icons = new Image[items.size()];
		for (int i = 0; i < icons.length; i++)
		{
			try
			{
				icons[i] = Image.createImage(resourceBase + "/icon_" + items.elementAt(i) + ".png");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		try
		{
			tile = Image.createImage(resourceBase + "/menu_tile.png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			tile = Image.createImage(8, 8);
		}
		pageCount = (items.size() + COLUMNS * ROWS - 1) / (COLUMNS * ROWS);
		if (pageCount < 1) pageCount = 1;
	}

	public void onResize(int width, int height)
	{
		super.onResize(width, height);
		shownPage = -1;
	}

	/**
	 * Puts the buttons of the current page in the grid, the arrow below it.
	 */
	public void layoutContent()
	{
		if (shownPage == currentPage) return;
		shownPage = currentPage;
		widgets.removeAllElements();
		int arrowHeight = pageCount > 1 ? getHeight() / 8 : 0;
		int top = getHeight() / 8;
		int cellWidth = getWidth() / COLUMNS;
		int cellHeight = (getHeight() - top - arrowHeight) / ROWS;
		int first = currentPage * COLUMNS * ROWS;
		for (int i = first; i < items.size() && i < first + COLUMNS * ROWS; i++)
		{
			int col = (i - first) % COLUMNS;
			int row = (i - first) / COLUMNS;
			widgets.addElement(new MenuButton(this, cellWidth * col + cellWidth / 2, top + cellHeight * row + cellHeight / 2,
					(String) items.elementAt(i), cellWidth - 10, cellHeight - 10, 0));
		}
		if (pageCount > 1)
			widgets.addElement(new MenuButton(this, getWidth() / 2, getHeight() - arrowHeight / 2,
					"nextPage", getWidth() / 3, arrowHeight - 4, 0));
	}

	protected void paintContent(CanvasGraphics g) throws IOException
	{
		g.setClip(0, 0, getWidth(), getHeight());
		g.setColor(Colors.rgb(0x2A, 0x5D, 0x8F));
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
