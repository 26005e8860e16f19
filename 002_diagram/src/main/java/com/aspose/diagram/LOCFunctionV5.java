/*
 * Defines LOC as a FormulaFunction: it passes 1, the name LOC and code 16398 (0x400E), whose low
 * byte 0x0E matches the 0x4000000E of LOCFunction.
 */
package com.aspose.diagram;

class LOCFunctionV5 extends FormulaFunction {
    public LOCFunctionV5() {
        super(1, "LOC", 16398);
    }
}
