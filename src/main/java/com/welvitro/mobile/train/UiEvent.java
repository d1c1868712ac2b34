package com.welvitro.mobile.train;

/**
 * One untranslated UI event, as EventQueue stores it.
 */
public class UiEvent {
	public int source;
	public int type;
	public int id;
	public int x;
	public int y;
	public long time;
}
