/*
 * Gives FormulaFunction the REPT name with the fixed values 2 and 16591.
 */
package com.aspose.diagram;

class REPTFunctionV5 extends FormulaFunction {
    public REPTFunctionV5() {
        super(2, "REPT", 16591);
    }
}
