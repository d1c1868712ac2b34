package com.welvitro.mobile.train;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test helper (Robolectric): the shipped asset folder src/main/assets packed, uncompressed, as an
 * APK's assets/ and opened by an AssetManager, which goes into SoundService.context as the host
 * puts it. Robolectric's MediaPlayer learns each asset's name (its data source) and real length
 * (8 kHz 8-bit mono WAV), and every player made is recorded in {@link #players}.
 */
public final class AndroidAssets {

	/**
	 * Robolectric's runner, with MicroEmulator's classes and the Emulator helper left to the
	 * ordinary class loader, so that the pages' MIDP classes (e.g. AppContext's Command) find the
	 * one headless device that Emulator.device() brings up.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> test) throws InitializationError {
			super(test);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.microemu.")
					.doNotAcquireClass(Emulator.class.getName())
					.build();
		}
	}

	static final File DIR = new File("src/main/assets");

	/** The MediaPlayers made since {@link #install()}, in order. */
	static final List<MediaPlayer> players = new ArrayList<>();

	private static final Map<DataSource, String> names = new HashMap<>();

	private AndroidAssets() {}

	static void install() throws Exception {
		Emulator.device();
		File apk = File.createTempFile("assets", ".apk");
		apk.deleteOnExit();
		List<String> files = new ArrayList<>();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			add(zip, DIR, "", files);
		}
		AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());

		Map<Long, String> byOffset = new HashMap<>();
		for (String name : files) {
			try (AssetFileDescriptor fd = assets.openFd(name)) {
				byOffset.put(fd.getStartOffset(), name);
			}
			names.put(DataSource.toDataSource(name), name);
		}
		DataSource.setFileDescriptorTransform((fd, offset) -> byOffset.get(offset));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
				(int) ((new File(DIR, names.get(source)).length() - 44) / 8), 0));
		players.clear();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

		SoundService.sounds.clear();
		SoundService.context.put(SoundService.ASSETS, assets);
	}

	/** The asset a player was given. */
	static String name(MediaPlayer player) {
		return names.get(Shadows.shadowOf(player).getDataSource());
	}

	private static void add(ZipOutputStream zip, File dir, String prefix, List<String> names) throws Exception {
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				add(zip, f, prefix + f.getName() + "/", names);
				continue;
			}
			byte[] data = Files.readAllBytes(f.toPath());
			ZipEntry e = new ZipEntry("assets/" + prefix + f.getName());
			e.setMethod(ZipEntry.STORED);
			e.setSize(data.length);
			CRC32 crc = new CRC32();
			crc.update(data);
			e.setCrc(crc.getValue());
			zip.putNextEntry(e);
			zip.write(data);
			zip.closeEntry();
			names.add(prefix + f.getName());
		}
	}
}
