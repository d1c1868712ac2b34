/*
 * The desktop start (stubs/, not part of the MIDlet suite): does what the Android port's activity
 * did for the MIDlet. It puts an AssetManager (the stand-in in stubs/android) for the asset folder
 * into SoundService.context under SoundService.ASSETS, then starts MicroEmulator with the MIDlet
 * class on a phone-sized touch screen. Like the activity, it gives the MIDlet the device's Back key
 * (Escape fires the displayed canvas's BACK command through its CommandListener) and ends the
 * program when the MIDlet asks the host for "quit" or "quitdemo" (whose prompt fields it prints;
 * there is no store here, so nothing is bought).
 *
 * usage: java Launcher <asset folder> <MIDlet class, e.g. Init or com.welvitro.mobile.train.Init>
 */
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;

import javax.microedition.lcdui.Command;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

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

		// the device's Back key
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> {
			if (e.getID() != KeyEvent.KEY_PRESSED || e.getKeyCode() != KeyEvent.VK_ESCAPE)
				return false;
			DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
			Vector commands = display.getCurrentUI().getCommandsUI();
			for (int i = 0; i < commands.size(); i++) {
				Command c = ((CommandUI) commands.elementAt(i)).getCommand();
				if (c.getCommandType() == Command.BACK)
					display.commandAction(c, display.getCurrent());
			}
			return true;
		});
		// added before the emulator's own message box, which would otherwise show the request first
		Message.addListener((level, title, text, throwable) -> {
			String prefix = "MIDlet requests that the device handle the following URL: ";
			String[] request = text == null || !text.startsWith(prefix) ? new String[] { "" } : text.substring(prefix.length()).split("\0", -1);
			if (request[0].equals("quit") || request[0].equals("quitdemo")) {
				for (int i = 1; i < request.length; i++)
					System.out.println("quitdemo " + i + ": " + request[i]);
				System.exit(0);
			}
		});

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
