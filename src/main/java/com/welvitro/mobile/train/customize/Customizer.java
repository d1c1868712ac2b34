package com.welvitro.mobile.train.customize;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * The user's custom pictures, by group. load() reads them from the app's pictures folder: each
 * sub-folder is a group (its name, e.g. "cust.paint") and each .jpg or .png in it an
 * ImageCustomItem. A group nobody filled is empty.
 */
public class Customizer {
	public static final String APP_FOLDER = "TooTooNi";
	public static final Customizer instance = new Customizer();

	private final Hashtable groups = new Hashtable();

	/** The library of groups, which this customizer holds. */
	public Customizer library() {
		return this;
	}

	public synchronized CustomizeGroup group(String name) {
		CustomizeGroup group = (CustomizeGroup) groups.get(name);
		if (group == null) {
			group = new CustomizeGroup(name);
			groups.put(name, group);
		}
		return group;
	}

	public synchronized void load() {
		groups.clear();
		TFile dir = TFile.getWelvitroImagesDirectory(APP_FOLDER);
		try {
			FileConnection fc = (FileConnection) Connector.open(dir.path, Connector.READ);
			try {
				if (!fc.exists())
					return;
				Enumeration names = fc.list();
				while (names.hasMoreElements()) {
					String name = (String) names.nextElement();
					if (name.endsWith("/"))
						loadGroup(new TFile(dir, name));
				}
			} finally {
				fc.close();
			}
		} catch (Throwable e) {
			// no readable pictures folder: every group stays empty
			System.out.println("Customizer.load: " + e);
		}
	}

	private void loadGroup(TFile dir) throws java.io.IOException {
		CustomizeGroup group = group(dir.name.substring(0, dir.name.length() - 1));
		FileConnection fc = (FileConnection) Connector.open(dir.path, Connector.READ);
		try {
			Enumeration names = fc.list();
			while (names.hasMoreElements()) {
				String name = (String) names.nextElement();
				String lower = name.toLowerCase();
				if (lower.endsWith(".jpg") || lower.endsWith(".png"))
					group.items().addElement(new ImageCustomItem(new TFile(dir, name), 0xFEFEFE, null));
			}
		} finally {
			fc.close();
		}
	}
}
