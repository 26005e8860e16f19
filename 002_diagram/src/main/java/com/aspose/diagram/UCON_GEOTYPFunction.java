/*
 * Symbol _UCON_GEOTYP, defined only by the values passed to FunctionFormula.
 */
package com.aspose.diagram;

class UCON_GEOTYPFunction extends FunctionFormula {
    public UCON_GEOTYPFunction() {
        super(2, "_UCON_GEOTYP", 1073741944);
    }
}
