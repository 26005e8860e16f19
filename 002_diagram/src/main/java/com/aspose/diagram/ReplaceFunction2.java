package com.aspose.diagram;

/**
 * Formula function named REPLACE; all behaviour comes from FormulaFunction.
 */
class ReplaceFunction2 extends FormulaFunction {

    public ReplaceFunction2() {
        super(4, "REPLACE", 16590);
    }

}
