/*
 * Stand-in for android.content.res.AssetManager, on the desktop start's class path only (stubs/;
 * tests use Robolectric's real one). Only what SoundService calls: openFd opens a file of the asset
 * folder that the launcher hands in, as Android opens one of the APK's assets.
 */
package android.content.res;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetManager
{
	private final File folder;

	/**
	 * The launcher's: the assets are the files under folder (Android makes its own from the APK).
	 */
	public AssetManager(File folder)
	{
		this.folder = folder;
	}

	public AssetFileDescriptor openFd(String fileName) throws IOException
	{
		File file = new File(folder, fileName);
		if (!file.isFile())
			throw new FileNotFoundException(fileName);
		return new AssetFileDescriptor(new FileInputStream(file), 0, file.length());
	}
}
