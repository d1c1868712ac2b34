package com.welvitro.mobile.train;

/**
 * Runs after a snapshot is saved. On the phone it made the new picture visible in the gallery
 * (a media scan); a desktop folder needs no scan, so it only tells the page.
 */
public class GalleryRefresher extends Thread {
	private final AppContext page;

	public GalleryRefresher(AppContext page) {
		this.page = page;
	}

	public void run() {
		page.logDebug("snapshot saved");
	}
}
