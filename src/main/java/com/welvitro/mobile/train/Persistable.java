package com.welvitro.mobile.train;

/**
 * An object of the binary object format. readFrom must read exactly what writeTo writes, in the
 * same order. Implementors need a public no-argument constructor (ObjectReader creates them by
 * class name).
 */
public interface Persistable {
	public void readFrom(ObjectReader reader);

	public void writeTo(DataWriter writer);
}
