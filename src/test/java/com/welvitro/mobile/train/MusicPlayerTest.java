/*
 * Runs MusicPlayer under Robolectric with the test assets installed and follows the shadow
 * MediaPlayer's state. With the theme-track setting on, a tick after the tune has completed starts
 * it again from position 0. After stop(), or with the setting off, a tick starts nothing.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(AndroidAssets.Runner.class)
public class MusicPlayerTest {

	private static State state(MediaPlayer player) {
		return shadowOf(player).getState();
	}

	@Test
	public void tuneStartsAgainOnceItHasEnded() throws Exception {
		AndroidAssets.install();
		AppSettings.store.put(AppSettings.THEME_TRACK, Boolean.TRUE);
		MusicPlayer music = new MusicPlayer();
		music.reset();
		music.tick();
		// The player checked is the one SoundService keeps under MusicPlayer.tune.
		MediaPlayer tune = (MediaPlayer) SoundService.sounds.get(MusicPlayer.tune);
		assertEquals(State.STARTED, state(tune));

		// the tune lasts 1 s; its end reaches PlaybackEndHandler, which clears the playing flag
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(State.PLAYBACK_COMPLETED, state(tune));
		music.tick();
		assertEquals(State.STARTED, state(tune));
		// The tune restarts from the beginning rather than resuming.
		assertEquals(0, tune.getCurrentPosition());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		music.stop();
		music.tick();
		assertEquals(State.PLAYBACK_COMPLETED, state(tune));

		// with the in-game music switched off nothing starts
		AppSettings.store.put(AppSettings.THEME_TRACK, Boolean.FALSE);
		music.reset();
		music.tick();
		assertEquals(State.PLAYBACK_COMPLETED, state(tune));
		// Only one player was created across all the restarts and resets.
		assertEquals(1, AndroidAssets.players.size());
	}
}
