package com.welvitro.mobile.train;

/**
 * Layout of one sprite frame of a PathCursor, filled by AppContext.layoutSprites.
 */
public class FrameInfo {
	public String name;
	public int id;
	public int width;
	public int height;
	public int slotHeight;
	public int offsetY;

	public FrameInfo(AppContext owner) {
	}
}
