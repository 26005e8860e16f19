/*
 * Declares SINH as a FunctionFormula, passing 1, the name and a numeric code to the base
 * constructor and adding no behaviour.
 */
package com.aspose.diagram;

class SINHFunction extends FunctionFormula {
    public SINHFunction() {
        super(1, "SINH", 1073741863);

    }
}
