/*
 * Gives FormulaFunction the REPLACE name with the fixed values 4 and 16590.
 */
package com.aspose.diagram;

class REPLACEFunctionV5 extends FormulaFunction {

    public REPLACEFunctionV5() {
        super(4, "REPLACE", 16590);
    }

}
