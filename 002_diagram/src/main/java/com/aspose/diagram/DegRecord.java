package com.aspose.diagram;

/**
 * DEG formula function; the name and code 16405 go to the base.
 */
class DegRecord extends FormulaFunction {
    public DegRecord() {
        super(1, "DEG", 16405);
    }
}
