package com.aspose.diagram;

/**
 * RED formula function. Its count and code are passed unchanged to FormulaFunction.
 */
class RedFunction extends FormulaFunction {

    public RedFunction() {
        super(1, "RED", 0x4085);
    }

}
