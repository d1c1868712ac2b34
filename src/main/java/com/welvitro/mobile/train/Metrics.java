package com.welvitro.mobile.train;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * The one int-keyed registry of theme and device values (boxed Integers, Fonts, Booleans,
 * Strings). TrainGame.onReset writes its keys; pages read them back through Metrics.instance,
 * Resources.table, the Resources names and Device.device, which all hold this one object. Unset
 * keys read as null. It also loads images by resource name and reports pointer support.
 */
public class Metrics {
	public static final Metrics instance = new Metrics();

	private final Hashtable values = new Hashtable();

	public void set(int key, Object value) {
		if (value == null)
			values.remove(new Integer(key));
		else
			values.put(new Integer(key), value);
	}

	public Object get(int key) {
		return values.get(new Integer(key));
	}

	public boolean hasPointerEvents() {
		return App.instance.hasPointerEvents();
	}

	/**
	 * Loads a resource image; a name without a leading '/' is taken from the class path root,
	 * and the name may carry a size prefix (see ImageLoader). A failed load is logged and gives
	 * null, so static initialisers can call it.
	 */
	public Image createImage(String name) {
		try {
			return ImageLoader.loadFromPath(name);
		} catch (Exception e) {
			System.out.println("image " + name + ": " + e);
			return null;
		}
	}
}
