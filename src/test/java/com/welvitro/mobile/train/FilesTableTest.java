package com.welvitro.mobile.train;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class FilesTableTest {

	private static FilesTable row(String dir, String name, byte[] data) {
		FilesTable row = new FilesTable();
		row.putValue("dir", dir);
		row.putValue("name", name);
		row.putValue("data", data);
		return row;
	}

	@Test
	public void rowWrittenAndReadBackEqual() throws Exception {
		FilesTable written = row("/images", "a.png", new byte[] {1, 2, 3});
		byte[] bytes = written.serialize();
		PersistentRecord back = new FilesTable().deserialize(bytes);
		assertEquals(FilesTable.class, back.getClass());
		assertNotSame(written, back);
		assertEquals(written.getValue("dir"), back.getValue("dir"));
		assertEquals(written.getValue("name"), back.getValue("name"));
		assertArrayEquals((byte[]) written.getValue("data"), (byte[]) back.getValue("data"));
		assertEquals("files", back.getTableName());
	}
}
