/*
 * Describes a persistent table named "files" with three columns, dir, name and data, kept in one
 * shared static schema. getTableName and getDescriptor both read from that single schema object,
 * so every instance reports the same table.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public class FilesTable extends PersistentRecord {

	static ItemGroup fileSchema = new ItemGroup();
	
	static {
		fileSchema.setName("files");
		
		Vector items = fileSchema.getItems();
		items.addElement(new ColumnDef("dir", 2, ""));
		items.addElement(new ColumnDef("name", 2, ""));
		// Two columns pass 2 and data passes 3 as the second ColumnDef argument, so data is
		// declared differently from dir and name.
		items.addElement(new ColumnDef("data", 3, ""));
		
		// Only dir and name are listed in the FieldNames attached as the schema's owner; data is
		// left out of that list.
		FieldNames fieldNames = new FieldNames();
		fieldNames.setNames(new String[] {
			"dir",
			"name",
		});
		fileSchema.setOwner(fieldNames);
	}
	
	@Override
	public String getTableName() {

		return fileSchema.getName();
	}
	
	@Override
	public ItemGroup getDescriptor() {

		return fileSchema;
	}
}
