/*
 * Defines SHADE by passing 2, its name and code 0x40DD to FormulaFunction.
 */
package com.aspose.diagram;

class SHADEFunctionV5 extends FormulaFunction {

    public SHADEFunctionV5() {
        super(2, "SHADE", 0x40DD);
    }
}
