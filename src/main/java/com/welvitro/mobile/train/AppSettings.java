package com.welvitro.mobile.train;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/**
 * The application's one persistent key/value store (AppSettings.store), kept in a MIDP
 * RecordStore. put only changes the values in memory; save writes them all, discardChanges reads
 * the stored ones back. Values may be String, Integer, Long or Boolean.
 */
public class AppSettings
{
	// Run state: Init.pauseApp writes KEY_STATE = STATE_PAUSED and KEY_NAME, TrainGame.start
	// reads them back; every page stores its name under KEY_NAME when it starts.
	public static final String KEY_STATE = "state";
	public static final String STATE_PAUSED = "paused";
	public static final String STATE_STOPPED = "stopped";
	public static final String RUN_STATE_STARTED = "started";
	public static final String KEY_NAME = "page";
	public static final String KEY_LAUNCHES = "launches";
	public static final String KEY_FREE_FLAG = "free";
	public static final String STARTUP_PAGE = "startup";

	// Preferences (written by PreferencesScreen) and the pages' own settings.
	public static final String keySoundFx = "soundfx";
	public static final String keyBricksGravity = "bricksgravity";
	public static final String keyBricksBar = "bricksbar";
	public static final String KEY_CAMERA = "screenshot";
	public static final String KEY_TOUCH_MODE = "menuordir";
	public static final String keyDoubleClick = "doubleclick";
	public static final String THEME_MUSIC = "thememusic";
	public static final String THEME_TRACK = "ingamemusic";
	public static final String keyShowMore = "showmorebutton";
	public static final String keyGuess = "guess";
	public static final String keyPuzzle = "puzzle";
	public static final String keyMaze = "maze";
	public static final String keyMath = "math";

	public static final String KEY_COLOR = "color";
	public static final String KEY_TOOL_MODE = "toolmode";
	public static final String paintModeKey = "paintmode";

	public static AppSettings store = new AppSettings("settings");

	private final String storeName;
	private Hashtable values = new Hashtable();

	public AppSettings(String name)
	{
		storeName = name;
		discardChanges();
	}

	/**
	 * Values that readers unbox without a null check.
	 */
	private void putDefaults()
	{
		values.put(keySoundFx, Boolean.TRUE);
		values.put(keyBricksGravity, Boolean.TRUE);
		values.put(keyBricksBar, Boolean.FALSE);
		values.put(KEY_CAMERA, Boolean.TRUE);
		values.put(KEY_TOUCH_MODE, new Integer(0));
		values.put(keyDoubleClick, Boolean.FALSE);
		values.put(THEME_MUSIC, Boolean.TRUE);
		values.put(THEME_TRACK, Boolean.TRUE);
		values.put(keyShowMore, Boolean.TRUE);
		values.put(keyGuess, new Integer(4));
		values.put(keyPuzzle, new Integer(3));
		values.put(keyMaze, new Integer(4));
		values.put(keyMath, new Integer(0));
		values.put(paintModeKey, new Integer(1));
	}

	public synchronized Object get(String key)
	{
		return values.get(key);
	}

	public synchronized void put(String key, Object value)
	{
		if (value == null) values.remove(key);
		else values.put(key, value);
	}

	/**
	 * False when the value is missing or not a Boolean.
	 */
	public synchronized boolean getBoolean(String key)
	{
		Object o = values.get(key);
		return (o instanceof Boolean) && ((Boolean) o).booleanValue();
	}

	/**
	 * The values as a table keyed by the key constants (PreferencesScreen.setData reads one).
	 */
	public synchronized Hashtable table()
	{
		return (Hashtable) values.clone();
	}

	public synchronized void save()
	{
		RecordStore rs = null;
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(values.size());
			for (Enumeration e = values.keys(); e.hasMoreElements();)
			{
				String key = (String) e.nextElement();
				Object value = values.get(key);
				out.writeUTF(key);
				if (value instanceof Integer) { out.writeByte('I'); out.writeInt(((Integer) value).intValue()); }
				else if (value instanceof Long) { out.writeByte('L'); out.writeLong(((Long) value).longValue()); }
				else if (value instanceof Boolean) { out.writeByte('B'); out.writeBoolean(((Boolean) value).booleanValue()); }
				else { out.writeByte('S'); out.writeUTF(value.toString()); }
			}
			out.flush();
			byte[] data = bytes.toByteArray();
			rs = RecordStore.openRecordStore(storeName, true);
			if (rs.getNumRecords() == 0) rs.addRecord(data, 0, data.length);
			else rs.setRecord(1, data, 0, data.length);
		}
		catch (Exception e) { e.printStackTrace(); }
		finally
		{
			try { if (rs != null) rs.closeRecordStore(); } catch (Exception e) { }
		}
	}

	/**
	 * Drops the values put since the last save: the defaults, then the stored values.
	 */
	public synchronized void discardChanges()
	{
		values.clear();
		putDefaults();
		RecordStore rs = null;
		try
		{
			rs = RecordStore.openRecordStore(storeName, true);
			if (rs.getNumRecords() == 0) return;
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
			int count = in.readInt();
			for (int i = 0; i < count; i++)
			{
				String key = in.readUTF();
				int type = in.readByte();
				if (type == 'I') values.put(key, new Integer(in.readInt()));
				else if (type == 'L') values.put(key, new Long(in.readLong()));
				else if (type == 'B') values.put(key, new Boolean(in.readBoolean()));
				else values.put(key, in.readUTF());
			}
		}
		catch (Exception e) { }
		finally
		{
			try { if (rs != null) rs.closeRecordStore(); } catch (Exception e) { }
		}
	}
}
