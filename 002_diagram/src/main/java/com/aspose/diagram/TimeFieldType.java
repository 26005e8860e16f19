package com.aspose.diagram;

class TimeFieldType extends FormulaFunction {

	public TimeFieldType() {
		// The arguments are passed unchanged to FormulaFunction for the TIME function.
		super(3, "TIME", 16443);
	}
}
