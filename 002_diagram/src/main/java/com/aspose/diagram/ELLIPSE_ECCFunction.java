/*
 * Passes FunctionFormula the name _ELLIPSE_ECC with the fixed integers 7 and 1073741877.
 */
package com.aspose.diagram;

class ELLIPSE_ECCFunction extends FunctionFormula {

    public ELLIPSE_ECCFunction() {
        super(7, "_ELLIPSE_ECC", 1073741877);
    }
}
