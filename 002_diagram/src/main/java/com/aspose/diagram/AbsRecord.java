package com.aspose.diagram;

/**
 * ABS formula function; the name and code 16399 go to the base.
 */
class AbsRecord extends FormulaFunction {
    public AbsRecord() {
        super(1, "ABS", 16399);
    }
}
