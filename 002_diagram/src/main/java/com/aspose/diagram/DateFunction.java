package com.aspose.diagram;

/**
 * DATE formula function. Its count and code are passed unchanged to FormulaFunction.
 */
class DateFunction extends FormulaFunction {

    public DateFunction() {
        super(3, "DATE", 0x403A);
    }

}
