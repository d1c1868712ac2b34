/*
 * Wraps a MIDP Graphics and forwards each drawing, colour, font, stroke, clip-query and translate
 * call to it unchanged. setClip is the only call that adds behaviour: it narrows any requested
 * clip to an optional clipBounds rectangle held in absolute coordinates. Because setClip reads the
 * translation at the moment it runs, a translate made before it changes which part of a request is
 * cut off. Code that takes the raw Graphics from getGraphics sets clips without this narrowing.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CanvasGraphics
{

    private Graphics graphics;

    /**
     * Absolute limit for setClip, compared with coordinates that already include the translation.
     * While it is null, setClip passes every request through unchanged.
     */
    private Bounds clipBounds;
    
    // constructor
    public CanvasGraphics(Graphics g)
    {

        this.graphics = g;
    }
    
    // setClipBounds
    public void setClipBounds(Bounds b)
    {
        // Affects only later setClip calls. The clip already on the Graphics stays until setClip
        // runs again.
        clipBounds = b;
    }

    // drawImage
    public void drawImage(
            Image img,
            int x,
            int y,
            int anchor)
    {
        graphics.drawImage(img, x, y, anchor);
    }

    // drawLine
    public void drawLine(int x1, int y1, int x2, int y2)
    {
        graphics.drawLine(x1, y1, x2, y2);
    }

    // drawRGB
    public void drawRGB(
            int[] rgbData,
            int offset,
            int scanlength,
            int x,
            int y,
            int width,
            int height,
            boolean processAlpha)
    {
        graphics.drawRGB(rgbData, offset, scanlength, x, y, width, height, processAlpha);
    }

    // drawRect
    public void drawRect(int x, int y, int width, int height)
    {
        graphics.drawRect(x, y, width, height);
    }

    // drawRoundRect
    public void drawRoundRect(
            int x,
            int y,
            int width,
            int height,
            int arcWidth,
            int arcHeight)
    {
        graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    // drawString
    public void drawString(String str, int x, int y, int anchor)
    {
        graphics.drawString(str, x, y, anchor);
    }

    // fillRect
    public void fillRect(int x, int y, int width, int height)
    {
        graphics.fillRect(x, y, width, height);
    }

    // fillRoundRect
    public void fillRoundRect(
            int x,
            int y,
            int width,
            int height,
            int arcWidth,
            int arcHeight)
    {
        graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    // fillTriangle
    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3)
    {
        graphics.fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    // getClipHeight
    public int getClipHeight()
    {
        // Reads the clip as last set on the Graphics, so after setClip it reports the narrowed
        // rectangle.
        return graphics.getClipHeight();
    }

    // getClipWidth
    public int getClipWidth()
    {
        return graphics.getClipWidth();
    }

    // getClipX
    public int getClipX()
    {
        return graphics.getClipX();
    }

    // getClipY
    public int getClipY()
    {
        return graphics.getClipY();
    }

    // getColor
    public int getColor()
    {
        return graphics.getColor();
    }

    // getFont
    public Font getFont()
    {
        return graphics.getFont();
    }

    // getGraphics
    public Graphics getGraphics()
    {
        // Returns the wrapped Graphics itself, whose setClip ignores clipBounds.
        return graphics;
    }

    // setClip
    public void setClip(int x, int y, int width, int height)
    {
        // Converts to absolute coordinates with the translation, compares against clipBounds and
        // converts back. A left or top overflow moves the origin in and shortens width or height by
        // as much, and a right or bottom overflow shortens width or height. E.g. translate 10,
        // bounds x 0 width 100, setClip(0, y, 120, h) gives width 90.
        if (clipBounds != null)
        {
            int xAbs = x + graphics.getTranslateX();
            int yAbs = y + graphics.getTranslateY();
            // If the request lies wholly outside the bounds, width or height can end up zero or
            // negative before it is passed on.
            if (xAbs < clipBounds.x)
            {
                x = clipBounds.x - graphics.getTranslateX();
                width -= clipBounds.x - xAbs;
                xAbs = clipBounds.x;
            }
            if (yAbs < clipBounds.y)
            {
                y = clipBounds.y - graphics.getTranslateY();
                height -= clipBounds.y - yAbs;
                yAbs = clipBounds.y;
            }
            // Uses xAbs as moved by the left check, so a request overflowing on both sides is cut
            // to exactly the bounds. For example, with bounds x 0 width 100 and no translation,
            // setClip(-10, y, 130, h) becomes x 0, width 120, then width 100.
            if (xAbs + width > clipBounds.x + clipBounds.width)
            {
                width = width - ((xAbs + width) - (clipBounds.x + clipBounds.width));
            }
            if (yAbs + height > clipBounds.y + clipBounds.height)
            {
                height = height - ((yAbs + height) - (clipBounds.y + clipBounds.height));
            }
        }
        graphics.setClip(x, y, width, height);
    }

    // setColor
    public void setColor(int rgb)
    {
        graphics.setColor(rgb);
    }

    // setColor
    public void setColor(int red, int green, int blue)
    {
        graphics.setColor(red, green, blue);
    }

    // setFont
    public void setFont(Font font)
    {
        graphics.setFont(font);
    }

    // setStrokeStyle
    public void setStrokeStyle(int style)
    {
        graphics.setStrokeStyle(style);
    }

    // translate
    public void translate(int x, int y)
    {
        // Later setClip calls use the new translation when converting to absolute coordinates.
        graphics.translate(x, y);
    }
}
