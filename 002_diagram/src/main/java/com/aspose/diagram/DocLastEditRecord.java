package com.aspose.diagram;

class DocLastEditRecord extends FormulaFunction {
	public DocLastEditRecord() {
		super(0, "DOCLASTEDIT", 16552);
	}
}
