package com.welvitro.mobile.train;

/**
 * A table column: a field descriptor (the default value is not kept).
 */
public class ColumnDef extends FieldDescriptor {
	public ColumnDef(String name, int kind, String defaultValue) {
		this.name = name;
		this.kind = kind;
	}
}
