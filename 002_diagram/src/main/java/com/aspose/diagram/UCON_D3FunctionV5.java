/*
 * Symbol _UCON_D3; FormulaFunction gets fixed arguments and nothing is overridden.
 */
package com.aspose.diagram;

class UCON_D3FunctionV5 extends FormulaFunction {
    public UCON_D3FunctionV5() {
        super(2, "_UCON_D3", 16501);
    }
}
