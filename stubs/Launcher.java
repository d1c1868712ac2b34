/*
 * The desktop start (stubs/, not part of the MIDlet suite): does what the Android port's activity
 * did for the MIDlet. It puts an AssetManager (the stand-in in stubs/android) for the asset folder
 * into SoundService.context under SoundService.ASSETS, then starts MicroEmulator with the MIDlet
 * class on a phone-sized touch screen.
 *
 * usage: java Launcher <asset folder> <MIDlet class, e.g. Init or com.welvitro.mobile.train.Init>
 */
import java.io.File;

import android.content.res.AssetManager;

import com.welvitro.mobile.train.SoundService;

public class Launcher
{
	@SuppressWarnings("unchecked")
	public static void main(String[] args)
	{
		String midlet = args[1];
		if (midlet.indexOf('.') < 0)
			midlet = "com.welvitro.mobile.train." + midlet;

		SoundService.context.put(SoundService.ASSETS, new AssetManager(new File(args[0])));

		org.microemu.app.Main.main(new String[] {
			"--resizableDevice", "320", "480",
			"--impl", "org.microemu.cldc.file.FileSystem",
			// the MIDlet's classes come from the start's class path as they are, so its SoundService
			// is the one that got the AssetManager above (MicroEmulator's own loader would load a
			// second, rewritten copy of it and of these stand-ins)
			"--appclassloader", "system",
			midlet
		});
	}
}
