/*
 * Round-trips FilesTable rows through serialize and deserialize, including an empty dir and
 * zero-length data. Each result must be a new FilesTable with equal values and the table name
 * "files".
 */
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
	public void twoRowsWrittenAndReadBackEqual() throws Exception {
		FilesTable[] rows = {row("/images", "a.png", new byte[] {1, 2, 3}), row("", "b", new byte[0])};
		for (int i = 0; i < rows.length; i++) {
			byte[] bytes = rows[i].serialize();
			// deserialize is called on a fresh instance and returns a separate record;
			// assertNotSame checks it is not the source row.
			PersistentRecord back = new FilesTable().deserialize(bytes);
			assertEquals(FilesTable.class, back.getClass());
			assertNotSame(rows[i], back);
			assertEquals(rows[i].getValue("dir"), back.getValue("dir"));
			assertEquals(rows[i].getValue("name"), back.getValue("name"));
			// The data bytes are compared by content, since the arrays are different objects.
			assertArrayEquals((byte[]) rows[i].getValue("data"), (byte[]) back.getValue("data"));
			assertEquals("files", back.getTableName());
		}
	}
}
