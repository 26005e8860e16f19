package com.aspose.diagram;

class PageCountRecord extends FormulaFunction {
    public PageCountRecord() {
        // Ties the name PAGECOUNT to code 16554, first argument 0.
        super(0, "PAGECOUNT", 16554);
    }
}
