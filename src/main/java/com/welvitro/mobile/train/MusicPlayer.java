package com.welvitro.mobile.train;

/**
 * Plays a page's tune over and over while the page runs (TrackScreen's musicPlayer, ticked by its
 * UpdateThread), when the in-game music switch is on. The tune is played through a
 * PlaybackEndHandler, which clears the playing flag when it ends, so the next tick starts it again.
 */
class MusicPlayer {

	static String tune = AppContext.soundDir + "/music" + AppContext.soundExt;

	private final SoundService sound = new PlaybackEndHandler(this);

	private volatile boolean playing = false;
	private boolean stopped = false;

	/**
	 * A tune that could not be started is tried again after this time.
	 */
	private long retryAt = 0;

	MusicPlayer() {
	}

	static void setPlaying(MusicPlayer player, boolean playing) {
		player.playing = playing;
	}

	void reset() {
		stopped = false;
		playing = false;
		retryAt = 0;
	}

	void tick() {
		if ( playing || stopped || System.currentTimeMillis() < retryAt ) return;
		if ( !AppSettings.store.getBoolean(AppSettings.THEME_TRACK) ) return;

		playing = true;
		sound.play(tune, false);
		// A failed start has already called end(); wait before the next try.
		if ( !playing ) retryAt = System.currentTimeMillis() + 5000;
	}

	/**
	 * Starts no further play; the tune that is playing runs to its end (SoundService.suspend
	 * releases it when the page goes).
	 */
	void stop() {
		stopped = true;
	}
}
