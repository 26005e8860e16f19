/*
 * Symbol _UCON_SIMPLE, set up wholly by fixed FormulaFunction constructor arguments.
 */
package com.aspose.diagram;

class UCON_SIMPLEFunctionV5 extends FormulaFunction {
    public UCON_SIMPLEFunctionV5() {
        super(8, "_UCON_SIMPLE", 16493);
    }
}
