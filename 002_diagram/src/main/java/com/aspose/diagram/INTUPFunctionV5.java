/*
 * Defines INTUP as a FormulaFunction: it passes 1, the name INTUP and code 0x405C, which is 16476.
 */
package com.aspose.diagram;

class INTUPFunctionV5 extends FormulaFunction {

    public INTUPFunctionV5() {
        super(1, "INTUP", 0x405C);
    }
}
