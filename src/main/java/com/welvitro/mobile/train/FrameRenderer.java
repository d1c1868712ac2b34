/*
 * Draws framed boxes, tiled strips and header or footer bars onto a CanvasGraphics. Every drawing
 * method follows the same order: it saves the current clip, clips to the given Bounds, fills and
 * draws, then puts the saved clip back, so the caller's clip is unchanged afterwards. The border
 * pieces are static images that are loaded once when the class initialises and are shared by all
 * callers. The methods keep no other state, so the single INSTANCE can serve every caller.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Utility class to render generic UI frames. */
public class FrameRenderer {	
	/**
	 * Shared instance. The methods hold no per-instance state, so further instances would behave
	 * identically.
	 */
	public static FrameRenderer INSTANCE = new FrameRenderer();
	
	/**
	 * Every image field is filled through Resources.imageSource during static initialisation, so
	 * the first use of FrameRenderer creates all of them at once, before any method runs.
	 */
	public static Image textTopLeft = Resources.imageSource.createImage("text_top_left.png"); 
	public static Image textBottomLeft = Resources.imageSource.createImage("text_bottom_left.png"); 
	public static Image textTopRight = Resources.imageSource.createImage("text_top_right.png"); 
	public static Image textBottomRight = Resources.imageSource.createImage("text_bottom_right.png"); 
	public static Image textBottom = Resources.imageSource.createImage("text_bottom.png"); 
	public static Image textTop = Resources.imageSource.createImage("text_top.png"); 
	public static Image textLeft = Resources.imageSource.createImage("text_left.png"); 
	public static Image textRight = Resources.imageSource.createImage("text_right.png");
	
	/**
	 * fillTextFrame draws with this selected border set; fillTextFrameVertical draws with the
	 * unselected set above.
	 */
	public static Image textSelectedTopLeft = Resources.imageSource.createImage("text_selected_top_left.png"); 
	public static Image textSelectedBottomLeft = Resources.imageSource.createImage("text_selected_bottom_left.png"); 
	public static Image textSelectedTopRight = Resources.imageSource.createImage("text_selected_top_right.png"); 
	public static Image textSelectedBottomRight = Resources.imageSource.createImage("text_selected_bottom_right.png"); 
	public static Image textSelectedBottom = Resources.imageSource.createImage("text_selected_bottom.png"); 
	public static Image textSelectedTop = Resources.imageSource.createImage("text_selected_top.png"); 
	public static Image textSelectedLeft = Resources.imageSource.createImage("text_selected_left.png"); 
	public static Image textSelectedRight = Resources.imageSource.createImage("text_selected_right.png"); 
	
	public static Image tableSelectedHeaderCenter = Resources.imageSource.createImage("table_selected_header_center.png"); 
	public static Image tableHeaderCenter = Resources.imageSource.createImage("table_header_center.png");
	
	public static Image tableSelectedFooterCenter = Resources.imageSource.createImage("table_selected_footer_center.png"); 
	public static Image tableFooterCenter = Resources.imageSource.createImage("table_footer_center.png");

	public static Image popupBottomCenter = Resources.imageSource.createImage("popup-bottom-center.png"); 
	public static Image popupBottomLeft = Resources.imageSource.createImage("popup-bottom-left.png"); 
	public static Image popupBottomRight = Resources.imageSource.createImage("popup-bottom-right.png"); 
	public static Image popupMiddleLeft = Resources.imageSource.createImage("popup-middle-left.png"); 
	public static Image popupMiddleRight = Resources.imageSource.createImage("popup-middle-right.png"); 
	public static Image popupArrowBottom = Resources.imageSource.createImage("popup-arrow-bottom.png"); 
	public static Image popupArrowTop = Resources.imageSource.createImage("popup-arrow-top.png"); 
	public static Image popupTopCenter = Resources.imageSource.createImage("popup-top-center.png"); 
	public static Image popupTopLeft = Resources.imageSource.createImage("popup-top-left.png"); 
	public static Image popupTopRight = Resources.imageSource.createImage("popup-top-right.png"); 
	public static Image popupTitleCenter = Resources.imageSource.createImage("popup-title-center.png"); 
	public static Image popupTitleLeft = Resources.imageSource.createImage("popup-title-left.png"); 
	public static Image popupTitleRight = Resources.imageSource.createImage("popup-title-right.png"); 
	
	/**
	 * Fills bounds with argbColor, then borders it with the selected image set. Edges are tiled
	 * first and the four corners are drawn last, so the corners cover the tile ends. Every image
	 * needs a non-zero width and height, because the tile counts divide by them.
	 */
	public void fillTextFrame(CanvasGraphics g, Bounds bounds, int argbColor) {
		int x0 = g.getClipX();
		int y0 = g.getClipY();
		int width0 = g.getClipWidth();
		int height0 = g.getClipHeight();
		
		// Clipping to bounds keeps tiles that overrun the box from spilling onto neighbouring
		// areas.
		g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
		g.setColor(argbColor);
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		// The tile count is width / tileWidth + 1. With a width of 100 and 8-pixel tiles that is
		// 13 tiles covering 104 pixels, and the clip cuts off the extra 4.
		for (int i = 0; i < bounds.width / textSelectedTop.getWidth() + 1; i++) {
			g.drawImage(textSelectedTop, bounds.x + textSelectedTop.getWidth() * i, bounds.y, Graphics.TOP | Graphics.LEFT);
			// BOTTOM anchoring at y + height puts each tile's lower edge on the box's bottom edge
			// instead of below it.
			g.drawImage(textSelectedBottom, bounds.x + textSelectedBottom.getWidth() * i, bounds.y + bounds.height, 
					Graphics.BOTTOM | Graphics.LEFT);
		}
		
		for (int i = 0; i < bounds.height / textSelectedLeft.getHeight() + 1; i++) {
			g.drawImage(textSelectedLeft, bounds.x, bounds.y + textSelectedLeft.getHeight() * i, Graphics.TOP | Graphics.LEFT);
			// RIGHT anchoring at x + width likewise keeps the right column of tiles inside the
			// box.
			g.drawImage(textSelectedRight, bounds.x + bounds.width, bounds.y + textSelectedRight.getHeight() * i, Graphics.TOP | Graphics.RIGHT);
		}
		
		g.drawImage(textSelectedTopLeft, bounds.x, bounds.y, Graphics.TOP | Graphics.LEFT);
		g.drawImage(textSelectedBottomLeft, bounds.x, bounds.y + bounds.height, Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(textSelectedTopRight, bounds.x + bounds.width, bounds.y, Graphics.TOP | Graphics.RIGHT);
		g.drawImage(textSelectedBottomRight, bounds.x + bounds.width, bounds.y + bounds.height, Graphics.BOTTOM | Graphics.RIGHT);
		
		// Restores the caller's clip saved at the start. Without this, later drawing would stay
		// confined to bounds.
		g.setClip(x0, y0, width0, height0);
	}

	/**
	 * Tiles img in a single horizontal row along the top of bounds, shifted one pixel right and
	 * one pixel down. With a null img nothing is drawn, but the clip is still saved and restored.
	 */
	public void drawTiledImage(CanvasGraphics g, Bounds bounds, Image img) {
		int x0 = g.getClipX();
		int y0 = g.getClipY();
		int width0 = g.getClipWidth();
		int height0 = g.getClipHeight();
		
		g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
		
		if (img != null) {
			// This uses the same width / tileWidth + 1 count as the frame edges. The extra tile
			// covers the gap left by integer division and by the one-pixel shift.
			for (int i = 0; i < bounds.width / img.getWidth() + 1; i++) {
				g.drawImage(img, bounds.x + 1 + img.getWidth() * i, bounds.y + 1, Graphics.TOP | Graphics.LEFT);
			}
		}
		
		g.setClip(x0, y0, width0, height0);
	}

	/**
	 * Fills bounds with the selected or the normal background from Colors, then draws a one-pixel
	 * line along the top edge: 0xAAAAFF when selected, 0xAAAAAA otherwise.
	 */
	public void drawHeaderFrame(CanvasGraphics g, Bounds bounds, boolean selected) {
		int x0 = g.getClipX();
		int y0 = g.getClipY();
		int width0 = g.getClipWidth();
		int height0 = g.getClipHeight();
		
		g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
		
		if (selected) {
			g.setColor(Colors.selectedBackground);
		} else {
			g.setColor(Colors.background);
		}
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		
		if (selected) {
			g.setColor(0xAAAAFF);
		} else {
			g.setColor(0xAAAAAA);
		}
		
		// The line ends at x + width, one pixel past the box, and the clip set above hides that
		// last pixel.
		g.drawLine(
			bounds.x, bounds.y, 
			bounds.x + bounds.width, bounds.y);

		g.setClip(x0, y0, width0, height0);
	}

	/**
	 * Same layout and drawing order as fillTextFrame, but with the unselected border images.
	 * Tiling runs both horizontally and vertically, exactly as in fillTextFrame.
	 */
	public void fillTextFrameVertical(CanvasGraphics g, Bounds bounds, int argbColor) {
		int x0 = g.getClipX();
		int y0 = g.getClipY();
		int width0 = g.getClipWidth();
		int height0 = g.getClipHeight();
		
		g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
		g.setColor(argbColor);
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		for (int i = 0; i < bounds.width / textTop.getWidth() + 1; i++) {
			g.drawImage(textTop, bounds.x + textTop.getWidth() * i, bounds.y, Graphics.TOP | Graphics.LEFT);
			g.drawImage(textBottom, bounds.x + textBottom.getWidth() * i, bounds.y + bounds.height, 
					Graphics.BOTTOM | Graphics.LEFT);
		}
		
		// The row count is height / tileHeight + 1. For example, a height of 30 with 8-pixel tiles
		// gives 4 tiles reaching 32 pixels, and the clip trims them back to 30.
		for (int i = 0; i < bounds.height / textLeft.getHeight() + 1; i++) {
			g.drawImage(textLeft, bounds.x, bounds.y + textLeft.getHeight() * i, Graphics.TOP | Graphics.LEFT);
			g.drawImage(textRight, bounds.x + bounds.width, bounds.y + textRight.getHeight() * i, Graphics.TOP | Graphics.RIGHT);
		}
		
		g.drawImage(textTopLeft, bounds.x, bounds.y, Graphics.TOP | Graphics.LEFT);
		g.drawImage(textBottomLeft, bounds.x, bounds.y + bounds.height, Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(textTopRight, bounds.x + bounds.width, bounds.y, Graphics.TOP | Graphics.RIGHT);
		g.drawImage(textBottomRight, bounds.x + bounds.width, bounds.y + bounds.height, Graphics.BOTTOM | Graphics.RIGHT);
		
		g.setClip(x0, y0, width0, height0);
	}

	/**
	 * The background fill and the line colours follow drawHeaderFrame's rules; only the position
	 * of the line differs.
	 */
	public void drawFooterFrame(CanvasGraphics g, Bounds bounds, boolean selected) {
		int x0 = g.getClipX();
		int y0 = g.getClipY();
		int width0 = g.getClipWidth();
		int height0 = g.getClipHeight();
		
		g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
		
		if (selected) {
			g.setColor(Colors.selectedBackground);
		} else {
			g.setColor(Colors.background);
		}
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		
		if (selected) {
			g.setColor(0xAAAAFF);
		} else {
			g.setColor(0xAAAAAA);
		}
		
		// Same as drawHeaderFrame, except that the line runs along the bottom edge, inside the clip.
		g.drawLine(
			bounds.x, bounds.y + bounds.height - 1, 
			bounds.x + bounds.width, bounds.y + bounds.height - 1);
		
		g.setClip(x0, y0, width0, height0);
	}
}
