package com.welvitro.mobile.train;

/**
 * One recorded touch: the frame it came in, its kind (0 press, 1 drag, 2 release), the pointer
 * and its position {x, y}.
 */
public class DrawCommand {
	public int frame;
	public int kind;
	public int id;
	public int[] pos;

	public DrawCommand(int frame, int kind, int x, int y) {
		this.frame = frame;
		this.kind = kind;
		this.pos = new int[] { x, y };
	}
}
