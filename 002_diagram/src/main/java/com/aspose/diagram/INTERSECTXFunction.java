/*
 * Declares the INTERSECTX formula function by passing 6, its name and code to FunctionFormula.
 */
package com.aspose.diagram;

class INTERSECTXFunction extends FunctionFormula {

    public INTERSECTXFunction() {
        super(6, "INTERSECTX", 0x4000009D);
    }

}
