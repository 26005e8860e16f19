/*
 * Symbol _UCON_C2; all behavior comes from FunctionFormula with these fixed arguments.
 */
package com.aspose.diagram;

class UCON_C2Function extends FunctionFormula {
    public UCON_C2Function() {
        super(2, "_UCON_C2", 1073741926);
    }

}
