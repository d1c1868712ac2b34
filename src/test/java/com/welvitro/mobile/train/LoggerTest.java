/*
 * Checks the two targets of Logger on the emulated device. For a file URL, each message becomes
 * one CRLF-ended line, and a second Logger on the same URL appends after the first one's lines.
 * For a record store, the newest 250 entries are kept as serialized LogEntry records, and nothing
 * is added while logging is disabled.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class LoggerTest {

	@Test
	public void threeLinesToAFileOnTheEmulatorFileSystem() throws Exception {
		Emulator.device();
		Emulator.fileSystem();

		Logger logger = new Logger();
		logger.setFileUrl("file:///c/log.txt");
		logger.log("one");
		logger.log("two");
		logger.close();
		// A fresh Logger on the same file: the expected content has all three lines, so it appends
		// rather than overwrites.
		logger = new Logger();
		logger.setFileUrl("file:///c/log.txt");
		logger.log("three");
		logger.close();

		FileConnection file = (FileConnection) Connector.open("file:///c/log.txt", Connector.READ);
		InputStream in = file.openInputStream();
		byte[] written = in.readAllBytes();
		in.close();
		file.close();
		assertEquals("one\r\ntwo\r\nthree\r\n", new String(written, StandardCharsets.UTF_8));
	}

	@Test
	public void recordStoreKeepsTheNewest250Entries() throws Exception {
		Emulator.device();
		Logger logger = new Logger();
		logger.setRecordStoreName("log-test");
		// Logging 251 entries into a store kept at 250 means exactly one, the first, has to be
		// trimmed.
		for (int i = 1; i <= 251; i++)
			logger.log("entry " + i);
		logger.setDisabled(true);
		logger.log("dropped");

		RecordStore store = RecordStore.openRecordStore("log-test", false);
		assertEquals(250, store.getNumRecords());
		try {
			// Record IDs in a record store start at 1 and count up, so the first entry was record
			// 1 and the 251st is record 251.
			store.getRecord(1);
			fail("record 1 should have been trimmed");
		} catch (InvalidRecordIDException expected) {
		}
		LogEntry last = (LogEntry) new BinarySerializer().deserialize(store.getRecord(251));
		assertEquals(251, last.id);
		assertEquals("entry 251", last.message);
		store.closeRecordStore();
	}
}
