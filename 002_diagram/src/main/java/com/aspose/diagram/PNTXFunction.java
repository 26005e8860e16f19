/*
 * Defines the PNTX formula function by passing its name and code to FunctionFormula.
 */
package com.aspose.diagram;

class PNTXFunction extends FunctionFormula {
    public PNTXFunction() {
        super(1, "PNTX", 1073741836);
    }
}
