/*
 * Passes 1, the name CHAR and code 16509 to FormulaFunction.
 */
package com.aspose.diagram;

class CHARFunctionV5 extends FormulaFunction {

    public CHARFunctionV5() {
        super(1, "CHAR", 16509);
    }
}
