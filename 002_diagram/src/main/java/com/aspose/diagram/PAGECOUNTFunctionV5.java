/*
 * Defines the PAGECOUNT formula function by passing its name and code to FormulaFunction.
 */
package com.aspose.diagram;

class PAGECOUNTFunctionV5 extends FormulaFunction {
    public PAGECOUNTFunctionV5() {
        super(0, "PAGECOUNT", 16554);
    }
}
