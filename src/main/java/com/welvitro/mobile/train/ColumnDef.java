package com.welvitro.mobile.train;

/**
 * A table column: a field descriptor with a default value.
 */
public class ColumnDef extends FieldDescriptor {
	public String defaultValue;

	public ColumnDef(String name, int kind, String defaultValue) {
		this.name = name;
		this.kind = kind;
		this.defaultValue = defaultValue;
	}
}
