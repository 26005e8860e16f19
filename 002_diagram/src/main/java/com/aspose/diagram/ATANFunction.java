/*
 * Binds the name ATAN and a fixed code through FunctionFormula's constructor.
 */
package com.aspose.diagram;

class ATANFunction extends FunctionFormula {
    public ATANFunction() {
        super(1, "ATAN", 1073741914);
    }
}
