/*
 * Defines SQRT by passing 1, its name and code 16401 to FormulaFunction.
 */
package com.aspose.diagram;

class SQRTFunctionV5 extends FormulaFunction {
    public SQRTFunctionV5() {
        super(1, "SQRT", 16401);
    }
}
