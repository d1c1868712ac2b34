package com.welvitro.mobile.train;

/**
 * A background job; the statics are the job options that Init sets at start.
 */
public class Task
{
	public static int timeout;
	public static boolean screenFrameName_enabled;
	public static boolean optionA;
	public static boolean optionB;
	public static boolean optionC;
	public static boolean optionD;
}
