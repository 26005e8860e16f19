/*
 * Name-to-double table kept in two parallel arrays, compared with or without case. Setting a value
 * overwrites an existing entry or appends a new one. Reading an absent name throws.
 */
package com.aspose.diagram;

class VariableTable {
	private boolean caseSensitive = true;
	private String[] names;
	private double[] values;
	private int count = 0;

	public VariableTable(boolean caseSensitive) {
		this.names = new String[2];
		this.values = new double[2];
		this.caseSensitive = caseSensitive;
	}

	public VariableTable() {
		this(true);
	}

	public double getValue(String name) {
		for (int i = 0; i < count; i++) {
			// Without case sensitivity, "Width" and "WIDTH" refer to the same entry.
			if (caseSensitive && names[i].equals(name)
					|| !caseSensitive && names[i].equalsIgnoreCase(name))
				return values[i];
		}
		// A name that was never set, including null, ends the search with an
		// IllegalArgumentException.
		throw new java.lang.IllegalArgumentException(
				"variable value has not been set: " + name);
	}

	public void setValue(String name, double value) {
		if (name == null)
			throw new java.lang.IllegalArgumentException(
					"varName cannot be null");

		for (int i = 0; i < this.count; i++) {
			if (caseSensitive && names[i].equals(name)
					|| !caseSensitive && names[i].equalsIgnoreCase(name)) {
				values[i] = value;
				return;
			}
		}

		// When the arrays are full, their capacity doubles, from 2 to 4 to 8, and the existing
		// entries are copied in order.
		if (this.count == this.names.length) {
			String[] newNames = new String[2 * this.count];
			double[] newValues = new double[newNames.length];
			for (int i = 0; i < this.count; i++) {
				newNames[i] = this.names[i];
				newValues[i] = this.values[i];
			}
			this.names = newNames;
			this.values = newValues;
		}
		this.names[this.count] = name;
		this.values[this.count] = value;
		this.count++;
	}
}
