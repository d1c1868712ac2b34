/*
 * Stand-in for android.content.res.AssetFileDescriptor, on the desktop start's class path only
 * (stubs/; tests use Robolectric's real one). Only what SoundService calls: an open asset file with
 * the start and length of the asset in it.
 */
package android.content.res;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class AssetFileDescriptor
{
	private final FileInputStream in;
	private final long startOffset;
	private final long length;

	AssetFileDescriptor(FileInputStream in, long startOffset, long length)
	{
		this.in = in;
		this.startOffset = startOffset;
		this.length = length;
	}

	public FileDescriptor getFileDescriptor()
	{
		try
		{
			return in.getFD();
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
	}

	public long getStartOffset()
	{
		return startOffset;
	}

	public long getLength()
	{
		return length;
	}

	public void close() throws IOException
	{
		in.close();
	}
}
