/*
 * DEG as a FormulaFunction, with a different code from DEGFunction's.
 */
package com.aspose.diagram;

class DEGFunctionV5 extends FormulaFunction {
    public DEGFunctionV5() {
        super(1, "DEG", 16405);
    }
}
