/*
 * Declares the BITNOT formula function by passing 1, its name and code to FunctionFormula.
 */
package com.aspose.diagram;

class BITNOTFunction extends FunctionFormula {

    public BITNOTFunction() {
        super(1, "BITNOT", 0x40000023);
    }

}
