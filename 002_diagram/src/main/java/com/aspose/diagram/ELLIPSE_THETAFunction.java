/*
 * Passes FunctionFormula the name _ELLIPSE_THETA with the fixed integers 6 and 1073741876.
 */
package com.aspose.diagram;

class ELLIPSE_THETAFunction extends FunctionFormula {

    public ELLIPSE_THETAFunction() {
        super(6, "_ELLIPSE_THETA", 1073741876);
    }
}
