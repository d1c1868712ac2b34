/*
 * Plays sounds from Android assets through MediaPlayer, with each key used as an asset path.
 * Ordinary sounds are prepared once and cached in the static sounds map. Keys that are empty or
 * contain "theme" use a single separate player that is released and rebuilt on each play. The
 * asset manager is read from the static context under ASSETS on every load, and end is an empty
 * hook called after a completion or failure.
 */
package com.welvitro.mobile.train;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Iterator;

public class SoundService 
{
	public static final String CONTEXT = "context";
	public static final String ASSETS = "assets";
	
	/**
	 * Both maps are static, so every instance shares the same assets and cached players.
	 */
	public static HashMap context = new HashMap();
	public static HashMap sounds = new HashMap();

	public void put(String key, Object value)
	{
		context.put(key, value);		
	}
	
	public long getDuration(String key)
	{
		// 5000 is returned when the duration cannot be read.
		long retVal = 5000;

		MediaPlayer mediaPlayer = (MediaPlayer)sounds.get(key);
		if (mediaPlayer == null)
		{
			// An uncached key is loaded, prepared and cached as a side effect, so a later play
			// reuses it; a player that fails before caching is released in the catch.
			MediaPlayer sound = null;
			try
			{
				sound = new MediaPlayer();
				AssetManager assets = (AssetManager)context.get(ASSETS);
				AssetFileDescriptor fileDescriptor = assets.openFd(key);
				sound.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				fileDescriptor.close();
	            sound.prepare();
	            sounds.put(key, sound);
	            retVal = sound.getDuration();
			}
			catch (Exception e) { e.printStackTrace(); if (sound != null && sounds.get(key) != sound) sound.release(); }
		}
		else
		{
			try
			{
				retVal = mediaPlayer.getDuration();
			}
			catch (Exception e) { e.printStackTrace(); }
		}
		
		return retVal;
	}
	
	public void play(String key, boolean loop)
	{
		System.out.println(this.getClass().getName().toUpperCase() + "::play " + key + ", " + loop);
		// Empty and theme keys go to the single-player branch below.
		if (!"".equals(key) && !key.contains("theme"))
		{
			MediaPlayer mediaPlayer = null;
			try
			{
				mediaPlayer = (MediaPlayer)sounds.get(key);
				if (mediaPlayer == null)
				{
					mediaPlayer = new MediaPlayer();
					AssetManager assets = (AssetManager)context.get(ASSETS);
					AssetFileDescriptor fileDescriptor = assets.openFd(key);
					mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
					fileDescriptor.close();
		            mediaPlayer.prepare();
		            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{				
						@Override
						public void onCompletion(MediaPlayer mediaPlayer)
						{
							try { end(); } catch (Exception e) {}
						}
					});
		            sounds.put(key, mediaPlayer);
				}
				// A cached sound that is already playing is not restarted, so overlapping calls
				// for one key are ignored; otherwise it rewinds to 0 and starts again.
				if (!mediaPlayer.isPlaying())
				{
					mediaPlayer.seekTo(0);
					// Set again before every restart, replacing the listener attached when the
					// player was created.
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{				
						@Override
						public void onCompletion(MediaPlayer mediaPlayer)
						{
							try { end(); } catch (Exception e) {}
						}
					});
					mediaPlayer.start();
				}
			}
			catch (Exception e) 
			{
				end();
				e.printStackTrace();
				// a player that never reached the cache is released here
				if (mediaPlayer != null && sounds.get(key) != mediaPlayer)
					mediaPlayer.release();
			}
		}
		else
		{
			// Only one theme player exists: the previous one is released before a new one is
			// built, so a new theme replaces the old.
			if (player != null)
				try { player.release(); } catch (Exception nex) {}					
	
			player = new MediaPlayer();
			try
			{
				AssetManager assets = (AssetManager)context.get(ASSETS);
				AssetFileDescriptor fileDescriptor = assets.openFd(key);
				player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				fileDescriptor.close();
	            player.prepare();
		        // On completion the finished player releases itself.
		        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		        {
				    @Override
				    public void onCompletion(MediaPlayer mediaPlayer)
				    {
				        try { end(); } catch (Exception e) {}
				        try { mediaPlayer.release(); } catch (Exception e) {}
				    }
				});
		        // On error the player currently held in the field is released, and returning true
		        // marks the error as handled.
		        player.setOnErrorListener(new MediaPlayer.OnErrorListener()
		        {
				    @Override
				    public boolean onError(MediaPlayer mp, int what, int extra)
				    {
				        try { end(); } catch (Exception e) {}
				        try { player.release(); } catch (Exception e) {}
				        return true;
				    }
				});
				// The loop flag is passed to the player only on this path.
				player.setLooping(loop);
	            player.start();
			}
			catch (Exception e) 
			{ 
				end();
				e.printStackTrace();
			}
		}
	}
	
	public void end()
	{
	}

	/**
	 * Has an effect only for theme or empty keys, releasing the single theme player; cached sounds
	 * are not stopped here.
	 */
	public void stop(String key)
	{
		System.out.println(this.getClass().getName().toUpperCase() + "::stop " + key);
		if ("".equals(key) || key.contains("theme"))
		{
			if (player != null)
				try { player.release(); } catch (Exception nex) {}					
		}
	}
	
	/**
	 * Releases every cached player and then empties the map, so the next play or getDuration
	 * reloads from assets; the theme player is not touched.
	 */
	public static void suspend()
	{
		try
		{
			Iterator i = sounds.values().iterator();
			while (i.hasNext())
			{
				MediaPlayer sound = (MediaPlayer)i.next();
				try { sound.release(); } catch (Exception e) { e.printStackTrace(); }
			}
		}
		catch (Exception e) { e.printStackTrace(); }
		try { sounds.clear(); } catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Player for theme and empty keys; stop releases it but leaves the reference set, and play
	 * releases whatever is held before replacing it.
	 */
	private MediaPlayer player = null;
}
