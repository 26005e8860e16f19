package com.aspose.diagram;

/**
 * Holds a single double value.
 */
final class NumericValue extends AbstractRecord {

	// ---- Properties
	
	public double value;

	// ---- Methods
	public NumericValue(double value) {
		// The value sits in a public field, so callers may change it after construction.
		this.value = value;
	};
}
