/*
 * OPENSHEETWIN function: a FunctionFormula given 0, its name and code, nothing overridden.
 */
package com.aspose.diagram;

class OPENSHEETWINFunction extends FunctionFormula {
    public OPENSHEETWINFunction() {
        super(0, "OPENSHEETWIN", 1073741902);
    }
}
