/*
 * Passes FormulaFunction the name _ELLIPSE_THETA with the fixed integers 6 and 16436.
 */
package com.aspose.diagram;

class ELLIPSE_THETAFunctionV5 extends FormulaFunction {
    public ELLIPSE_THETAFunctionV5() {
        super(6, "_ELLIPSE_THETA", 16436);
    }
}
