/*
 * Pairs an integer id with a string value, both set only by the constructor.
 */
package com.aspose.diagram;

class StringProperty {

	private String value = "";

	private int id;

	public StringProperty(int id, String value) {
		this.id = id;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public int getId() {
		return id;
	}
}
