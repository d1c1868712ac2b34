/*
 * Persists one short value, read and written as a single short.
 */
package com.welvitro.mobile.train;

public class ShortValueRecord implements Persistable {
	public short value = 0;

	@Override
	public void readFrom(ObjectReader reader) {
		value = reader.readShort();
	}

	@Override
	public void writeTo(DataWriter writer) {
		writer.writeShort(value);
	}
}
