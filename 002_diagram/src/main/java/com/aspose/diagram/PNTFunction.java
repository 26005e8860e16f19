/*
 * Defines the PNT formula function by passing its name and code to FunctionFormula.
 */
package com.aspose.diagram;

class PNTFunction extends FunctionFormula {
    public PNTFunction() {
        super(2, "PNT", 1073741835);
    }
}
