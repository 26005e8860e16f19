/*
 * Defines the PNTY formula function by passing its name and code to FunctionFormula.
 */
package com.aspose.diagram;

class PNTYFunction extends FunctionFormula {

    public PNTYFunction() {
        super(1, "PNTY", 1073741837);
    }
}
