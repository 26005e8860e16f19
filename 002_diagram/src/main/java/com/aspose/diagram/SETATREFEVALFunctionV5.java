/*
 * Defines SETATREFEVAL by passing 1, the name and code 16602 to FormulaFunction.
 */
package com.aspose.diagram;

class SETATREFEVALFunctionV5 extends FormulaFunction {
    public SETATREFEVALFunctionV5() {
        super(1, "SETATREFEVAL", 16602);
    }
}
