/*
 * Symbol _UCON_GEOTYP, defined only by the values passed to FormulaFunction.
 */
package com.aspose.diagram;

class UCON_GEOTYPFunctionV5 extends FormulaFunction {

    public UCON_GEOTYPFunctionV5() {
        super(2, "_UCON_GEOTYP", 16504);
    }
}
