/*
 * A sideways value picker drawn as a text label with arrow images on either side. It holds a
 * Vector of items and a selected index, and each paint formats the selected item into the label
 * text. Left and right keys, or taps on the arrow zones, move the selection and report
 * selectionMoved to every registered SelectionListener. The fire key, or a tap between the zones,
 * reports selectionTapped instead. The arrow images and their sizes are static and shared by all
 * instances: the first constructor loads them by screen pixel count, and paint and onPointer load
 * them again while they are missing.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ArrowSelector
    extends TextLabel
{

    /**
     * Shared by every instance and loaded once; paint retries the load while this is still null.
     */
    private static Image leftArrowImage = null;

    private static Image rightArrowImage = null;

    /**
     * Holds the left image's width in x and height in y, and onPointer sizes its left hit zone
     * from x. While this is null, onPointer only loads the images and does not handle the tap.
     */
    private static Point2 leftArrowBounds = null;

    private static Point2 rightArrowBounds = null;

    /**
     * Turns the selected item, which may be null, into label text during paint. It is a plain
     * ItemFormatter until setFormatter replaces it.
     */
    private ItemFormatter formatter;

    private Vector items;

    private Vector listeners;

    /**
     * -1 means nothing is selected.
     */
    private int selectedIndex = -1, spacing = 20;

    // constructor
    public ArrowSelector(int width)
    {

        // The value is centred between the arrows; the parameter is the selector's width.
        super("", 1);
        setWidth(width);
        formatter = new ItemFormatter();
        items = new Vector();
        listeners = new Vector();
        pressedEnabled = false;
        drawBackground = false;

        // The images are chosen by screen area. A width times height up to 153600 picks the _m
        // images, up to 1440000 the plain ones, and anything larger the l-suffixed ones; for
        // example, 240 by 320 is 76800 and picks _m. A load failure is only printed, and fields
        // left null are retried by paint (the image) or onPointer (the bounds).
        if (leftArrowImage == null)
        {
            try
            {
                if (App.screen.getWidth() * App.screen.getHeight() <= 153600)
                {
                    leftArrowImage = Image.createImage("/ui_arrow_left_m.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right_m.png");
                }
                else if (App.screen.getWidth() * App.screen.getHeight() <= 1440000)
                {
                    leftArrowImage = Image.createImage("/ui_arrow_left.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right.png");
                }
                else
                {
                    leftArrowImage = Image.createImage("/ui_arrow_leftl.png");
                    rightArrowImage = Image.createImage("/ui_arrow_rightl.png");
                }
                leftArrowBounds = new Point2(leftArrowImage.getWidth(),
                        leftArrowImage.getHeight());
                rightArrowBounds = new Point2(rightArrowImage.getWidth(),
                        rightArrowImage.getHeight());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    // getSelectedIndex
    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    // setSelectedIndex
    public void setSelectedIndex(int index)
    {
        // There is no range check, so any index is stored. getSelectedItem turns -1, or an index
        // past the end of the list, into null, and that null is what setProperty receives under
        // current_value.
        selectedIndex = index;
        setProperty("current_value", getSelectedItem());
    }

    // getSelectedItem
    public Object getSelectedItem()
    {
        if (selectedIndex == -1 || items == null || selectedIndex >= items.size())
            return null;
        return items.elementAt(selectedIndex);
    }

    // addListener
    public void addListener(SelectionListener listener)
    {

        listeners.addElement(listener);
    }

    // removeListener
    public void removeListener(SelectionListener listener)
    {

        listeners.removeElement(listener);
    }

    // setSelectedItem
    public void setSelectedItem(Object item)
    {

        // indexOf matches by equals. An item that is not in the list gives -1, which clears the
        // selection.
        selectedIndex = items.indexOf(item);
        setProperty("current_value", getSelectedItem());
    }

    // setItems
    public void setItems(Vector items)
    {
        // Replaces the list without touching selectedIndex. An old index may now point at a
        // different item, or past the end, in which case getSelectedItem returns null.
        this.items = items;
    }

    // setFormatter
    public void setFormatter(ItemFormatter formatter)
    {
        this.formatter = formatter;
    }

    // hasNextItem
    public boolean hasNextItem()
    {

        // With no selection (-1) and a non-empty list this is true, so selectNext moves to index
        // 0. With 3 items and index 2 it is false.
        return getSelectedIndex() + 1 < items.size();
    }

    // selectNext
    public void selectNext()
    {
        if (hasNextItem())
            setSelectedIndex(getSelectedIndex() + 1);
    }

    // hasPreviousItem
    public boolean hasPreviousItem()
    {

        // False at index 0 and at -1, so the arrows never move the index below 0.
        return getSelectedIndex() - 1 >= 0;
    }

    // selectPrevious
    public void selectPrevious()
    {
        if (hasPreviousItem())
            setSelectedIndex(getSelectedIndex() - 1);
    }

    // handleKey
    @Override
    public boolean handleKey(int keyCode)
    {
        // For left and right, the result of super is replaced by whether a move was possible, so a
        // left press at index 0 returns false. The fire key keeps the result of super.
        boolean triggered = super.handleKey(keyCode);
        // left key
        if (keyCode == -3)
        {
            // Checked before moving, because selectPrevious changes the index. Listeners receive
            // the new item only when a move really happened.
            triggered = hasPreviousItem();
            selectPrevious();
            if (triggered)
                for (int i = 0; i < listeners.size(); i++)
                    ((SelectionListener) listeners.elementAt(i)).selectionMoved(this,
                            getSelectedItem());
        }
        // right key
        else if (keyCode == -4)
        {
            triggered = hasNextItem();
            selectNext();
            if (triggered)
                for (int i = 0; i < listeners.size(); i++)
                    ((SelectionListener) listeners.elementAt(i)).selectionMoved(this,
                            getSelectedItem());
        }
        // fire key
        else if (keyCode == -5)
        {
            // Fire notifies every listener even when nothing is selected, passing null in that
            // case.
            for (int i = 0; i < listeners.size(); i++)
                ((SelectionListener) listeners.elementAt(i)).selectionTapped(this,
                        getSelectedItem());
        }
        return triggered;
    }

    // paint(CanvasGraphics)
    @Override
    public void paint(CanvasGraphics g)
    {

        // reload the arrow images if they are missing
        if (leftArrowImage == null)
        {
            try
            {
                if (App.screen.getWidth() * App.screen.getHeight() <= 153600)
                {
                    leftArrowImage = Image.createImage("/ui_arrow_left_m.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right_m.png");
                }
                else if (App.screen.getWidth() * App.screen.getHeight() <= 1440000)
                {
                    leftArrowImage = Image.createImage("/ui_arrow_left.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right.png");
                }
                else
                {
                    leftArrowImage = Image.createImage("/ui_arrow_leftl.png");
                    rightArrowImage = Image.createImage("/ui_arrow_rightl.png");
                }
                leftArrowBounds = new Point2(leftArrowImage
                        .getWidth(), leftArrowImage.getHeight());
                rightArrowBounds = new Point2(rightArrowImage
                        .getWidth(), rightArrowImage.getHeight());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // The text is rebuilt from the selection on every paint, so changing the selection needs
        // no separate text update.
        setText(formatter.format(getSelectedItem()));
        super.paint(g);

        try
        {
            // Each arrow is drawn only when a move in its direction is possible, both centred on
            // half the height. The left arrow sits 4 px from the left edge, and the right arrow is
            // placed so its right edge is 4 px from the right edge.
            if (hasPreviousItem())
                g.drawImage(leftArrowImage, 4, getHeight() / 2, Graphics.LEFT
                        | Graphics.VCENTER);
            if (hasNextItem())
                g.drawImage(rightArrowImage, getWidth() - rightArrowImage.getWidth() - 4,
                        getHeight() / 2, Graphics.LEFT | Graphics.VCENTER);
        }
        catch (Exception e)
        {
            // If drawing throws, the images are reloaded by the same size rule and drawn once
            // more. A second failure is only printed.
            try
            {
                if (App.screen.getWidth() * App.screen.getHeight() <= 153600)
                {
                    leftArrowImage = Image.createImage("/ui_arrow_left_m.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right_m.png");
                }
                else if (App.screen.getWidth() * App.screen.getHeight() <= 1440000)
                {
                    leftArrowImage = Image.createImage("/ui_arrow_left.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right.png");
                }
                else
                {
                    leftArrowImage = Image.createImage("/ui_arrow_leftl.png");
                    rightArrowImage = Image.createImage("/ui_arrow_rightl.png");
                }
                leftArrowBounds = new Point2(leftArrowImage
                        .getWidth(), leftArrowImage.getHeight());
                rightArrowBounds = new Point2(rightArrowImage
                        .getWidth(), rightArrowImage.getHeight());
                if (hasPreviousItem())
                    g.drawImage(leftArrowImage, 4, getHeight() / 2, Graphics.LEFT
                            | Graphics.VCENTER);
                if (hasNextItem())
                    g.drawImage(rightArrowImage, getWidth() - rightArrowImage.getWidth()
                            - 4, getHeight() / 2, Graphics.LEFT | Graphics.VCENTER);
            }
            catch (Exception retryError)
            {
                retryError.printStackTrace();
            }
        }
    }
    
    /**
     * A tap left of the left image width plus a third of it selects the previous item. A tap
     * inside the mirrored zone at the right edge selects the next item, and any other x reports
     * selectionTapped. For example, with 30 px arrows on a 240 px selector, x below 40 goes left
     * and x above 200 goes right. Only x is checked, and the method returns true in every case.
     */
    @Override
    public boolean onPointer(int x, int y)
    {
        if (leftArrowBounds != null)
        {
            if (x < leftArrowBounds.x + (leftArrowBounds.x / 3))
            {
                // The selection moves, and listeners are told, only when a neighbour exists; a tap
                // on the left zone at index 0 does nothing.
                if (hasPreviousItem())
                {
                    selectPrevious();
                    for (int i = 0; i < listeners.size(); i++)
                        ((SelectionListener) listeners.elementAt(i)).selectionMoved(this,
                                getSelectedItem());
                }
            }
            else if (x > getWidth() - (rightArrowBounds.x + (rightArrowBounds.x / 3)))
            {
                if (hasNextItem())
                {
                    selectNext();
                    for (int i = 0; i < listeners.size(); i++)
                        ((SelectionListener) listeners.elementAt(i)).selectionMoved(this,
                                getSelectedItem());
                }
            }
            else
            {
                // A tap between the zones reaches every listener, with null when nothing is
                // selected.
                for (int i = 0; i < listeners.size(); i++)
                    ((SelectionListener) listeners.elementAt(i)).selectionTapped(this,
                            getSelectedItem());
            }
        }
        else
        {
            // Without bounds, the tap only loads the images and bounds and is otherwise ignored;
            // later taps use the new zones.
            try
            {
                if (App.screen.getWidth() * App.screen.getHeight() <= 153600)
                {
                    leftArrowImage = Image.createImage("/ui_arrow_left_m.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right_m.png");
                }
                else if (App.screen.getWidth() * App.screen.getHeight() <= 1440000)
                {
                    leftArrowImage = Image.createImage("/ui_arrow_left.png");
                    rightArrowImage = Image.createImage("/ui_arrow_right.png");
                }
                else
                {
                    leftArrowImage = Image.createImage("/ui_arrow_leftl.png");
                    rightArrowImage = Image.createImage("/ui_arrow_rightl.png");
                }
                leftArrowBounds = new Point2(leftArrowImage
                        .getWidth(), leftArrowImage.getHeight());
                rightArrowBounds = new Point2(rightArrowImage
                        .getWidth(), rightArrowImage.getHeight());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return true;
    }
}
