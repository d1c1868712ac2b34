/*
 * Holds an array of field names with a plain getter and setter; the array starts null.
 */
package com.welvitro.mobile.train;

public class FieldNames {

	public void setNames(String[] names) {

		this.names = names;
	}

	public String[] getNames() {
		
		return this.names;
	}
	
	private String[] names = null;
}
