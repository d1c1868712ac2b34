/*
 * Sound callback that, when playback ends, marks the owning music player as not playing.
 */
package com.welvitro.mobile.train;

class PlaybackEndHandler extends SoundService {
	private final MusicPlayer owner;
	
	PlaybackEndHandler(MusicPlayer musicPlayer) {
		owner = musicPlayer;
	}

	@Override
	public void end() {
		MusicPlayer.setPlaying(owner, false);
	}
}
