package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The properties format of TranslationBundle (test resource Messages_tt.properties). */
public class TranslationBundleTest {

	private static TranslationBundle bundle;

	@BeforeClass
	public static void load() {
		Emulator.device();
		bundle = new TranslationBundle();
		bundle.load(TranslationBundleTest.class, "tt", null);
	}

	@Test
	public void missingKeyFallsBackToTheKey() {
		assertEquals("no.such.key", bundle.translate("no.such.key"));
		// a line without "=" is skipped; the last line counts without a line feed
		assertEquals("noequals", bundle.translate("noequals"));
		assertEquals("kept", bundle.translate("last"));
	}

	@Test
	public void escapesAreDecodedAndNothingIsTrimmed() {
		assertEquals("A\tB\nC=D\\", bundle.translate("escaped"));
		assertEquals("\u00e9t\u00c9", bundle.translate("unicode"));
		assertEquals(" b", bundle.translate("a "));
	}
}
