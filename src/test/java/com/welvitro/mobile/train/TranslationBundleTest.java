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
		// a line without "=" is skipped, text after the last line feed is dropped
		assertEquals("noequals", bundle.translate("noequals"));
		assertEquals("last", bundle.translate("last"));
	}

	@Test
	public void argumentsFillEachPlaceholderInTurn() {
		assertEquals("2 of 5", bundle.translateWithArgs("count", new String[] {"2", "5"}));
		assertEquals("2 of {x}", bundle.translateWithArgs("count", new String[] {"2"}));
		assertEquals("no.such.key", bundle.translateWithArgs("no.such.key", new String[] {"2"}));
	}

	@Test
	public void escapesAreDecodedAndNothingIsTrimmed() {
		assertEquals("A\tB\nC=D\\", bundle.translate("escaped"));
		assertEquals("\u00e9t\u00c9", bundle.translate("unicode"));
		assertEquals(" b", bundle.translate("a "));
	}
}
