/*
 * Declares formula function INTERSECTY, passing its name and two constants to FunctionFormula.
 */
package com.aspose.diagram;

class INTERSECTYFunction extends FunctionFormula {

    public INTERSECTYFunction() {
        super(6, "INTERSECTY", 1073741982);
    }
}
