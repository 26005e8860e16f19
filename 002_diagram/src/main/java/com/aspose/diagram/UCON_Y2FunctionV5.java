/*
 * Symbol _UCON_Y2, defined only by the values passed to FormulaFunction.
 */
package com.aspose.diagram;

class UCON_Y2FunctionV5 extends FormulaFunction {
    public UCON_Y2FunctionV5() {
        super(8, "_UCON_Y2", 16492);
    }
}
