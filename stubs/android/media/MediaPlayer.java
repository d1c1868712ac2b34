/*
 * Stand-in for android.media.MediaPlayer, on the desktop start's class path only (stubs/; tests use
 * Robolectric's real one). Only the members SoundService calls. setDataSource reads the sound out of
 * the asset file, prepare decodes it (WAV, AIFF, AU: whatever javax.sound.sampled reads) and gets
 * its real duration, start plays it through a javax.sound.sampled Clip where the machine has a sound
 * device; without one it plays silently with the same timing. Either way the completion listener is
 * called when a sound that does not loop has played to its end, and no sound-device error leaves it.
 */
package android.media;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Timer;
import java.util.TimerTask;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class MediaPlayer
{
	public interface OnCompletionListener
	{
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener
	{
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	/** Ends of playback are timed here for every player. */
	private static final Timer timer = new Timer("MediaPlayer", true);

	/** Set when the machine was seen to have no usable sound device: all players stay silent. */
	private static boolean silent = false;

	private byte[] data;
	private AudioFormat format;
	private byte[] frames;
	private int duration = -1;

	private boolean looping = false;
	private boolean playing = false;
	private boolean released = false;
	private int position = 0;
	private long startedAt;

	private Clip clip;
	private TimerTask end;
	private OnCompletionListener onCompletion;

	public MediaPlayer()
	{
	}

	public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException
	{
		FileChannel channel = new FileInputStream(fd).getChannel();
		ByteBuffer buffer = ByteBuffer.allocate((int) length);
		while (buffer.hasRemaining())
		{
			if (channel.read(buffer, offset + buffer.position()) < 0)
				throw new IOException("short asset");
		}
		data = buffer.array();
	}

	public synchronized void prepare() throws IOException
	{
		if (data == null)
			throw new IllegalStateException("no data source");
		try
		{
			AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(data));
			format = in.getFormat();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;)
				out.write(b, 0, n);
			frames = out.toByteArray();
			duration = (int) (frames.length / format.getFrameSize() * 1000L / (long) format.getFrameRate());
		}
		catch (javax.sound.sampled.UnsupportedAudioFileException e)
		{
			throw new IOException("Prepare failed.: " + e.getMessage());
		}
	}

	public synchronized void start()
	{
		if (released || frames == null)
			throw new IllegalStateException("start called in an invalid state");
		if (playing)
			return;
		if (position >= duration)
			position = 0;
		playing = true;
		startedAt = System.currentTimeMillis() - position;
		sound();
		timeEnd();
	}

	public synchronized void seekTo(int msec)
	{
		position = Math.max(0, Math.min(msec, duration));
		if (playing)
		{
			startedAt = System.currentTimeMillis() - position;
			sound();
			timeEnd();
		}
	}

	public synchronized boolean isPlaying()
	{
		return playing;
	}

	public synchronized void setLooping(boolean looping)
	{
		this.looping = looping;
	}

	public synchronized int getDuration()
	{
		return duration;
	}

	public synchronized void release()
	{
		released = true;
		playing = false;
		if (end != null)
			end.cancel();
		if (clip != null)
		{
			try { clip.close(); } catch (Throwable t) {}
			clip = null;
		}
	}

	public synchronized void setOnCompletionListener(OnCompletionListener listener)
	{
		onCompletion = listener;
	}

	public synchronized void setOnErrorListener(OnErrorListener listener)
	{
		// the stand-in reports no errors
	}

	/**
	 * Plays from position on the sound device, if there is one.
	 */
	private void sound()
	{
		if (silent)
			return;
		try
		{
			if (clip == null)
			{
				Clip c = AudioSystem.getClip();
				try
				{
					c.open(format, frames, 0, frames.length);
				}
				catch (Exception e)
				{
					// a format the line does not take as it is: 16-bit signed PCM
					AudioFormat pcm = new AudioFormat(format.getSampleRate(), 16, format.getChannels(), true, false);
					AudioInputStream in = AudioSystem.getAudioInputStream(pcm,
							new AudioInputStream(new ByteArrayInputStream(frames), format, frames.length / format.getFrameSize()));
					c.open(in);
				}
				clip = c;
			}
			clip.stop();
			clip.setFramePosition((int) (position * (long) format.getFrameRate() / 1000));
			if (looping)
				clip.loop(Clip.LOOP_CONTINUOUSLY);
			else
				clip.start();
		}
		catch (Throwable t)
		{
			silent = true;
			clip = null;
			System.out.println("MediaPlayer stand-in: no sound device (" + t + "), sounds play silently");
		}
	}

	/**
	 * A sound that does not loop completes when its remaining time has passed.
	 */
	private void timeEnd()
	{
		if (end != null)
			end.cancel();
		end = null;
		if (looping)
			return;
		end = new TimerTask()
		{
			public void run()
			{
				completed(this);
			}
		};
		timer.schedule(end, Math.max(0, duration - position));
	}

	private void completed(TimerTask task)
	{
		OnCompletionListener listener;
		synchronized (this)
		{
			if (task != end || !playing)
				return;
			playing = false;
			position = duration;
			end = null;
			if (clip != null)
				clip.stop();
			listener = onCompletion;
		}
		if (listener != null)
			listener.onCompletion(this);
	}
}
