/*
 * Defines ISERRNA as a FormulaFunction: it passes 1, the name ISERRNA and code 0x4055, which is
 * 16469.
 */
package com.aspose.diagram;

class ISERRNAFunctionV5 extends FormulaFunction {

    public ISERRNAFunctionV5() {
        super(1, "ISERRNA", 0x4055);
    }
}
