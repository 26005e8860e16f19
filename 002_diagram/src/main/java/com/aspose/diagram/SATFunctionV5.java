/*
 * Defines SAT by passing 1, its name and code 16521 to FormulaFunction.
 */
package com.aspose.diagram;

class SATFunctionV5 extends FormulaFunction {
    public SATFunctionV5() {
        super(1, "SAT", 16521);
    }
}
