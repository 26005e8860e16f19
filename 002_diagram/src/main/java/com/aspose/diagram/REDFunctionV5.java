/*
 * Gives FormulaFunction the RED name with the fixed values 1 and 0x4085.
 */
package com.aspose.diagram;

class REDFunctionV5 extends FormulaFunction {

    public REDFunctionV5() {
        super(1, "RED", 0x4085);
    }

}
