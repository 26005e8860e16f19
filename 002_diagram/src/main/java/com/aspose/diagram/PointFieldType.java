package com.aspose.diagram;

class PointFieldType extends FormulaFunction {

	public PointFieldType() {
		super(2, "PNT", 16395);
	}
}
