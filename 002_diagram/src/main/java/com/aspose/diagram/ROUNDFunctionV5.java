/*
 * Gives FormulaFunction the ROUND name with the fixed values 2 and 16447.
 */
package com.aspose.diagram;

class ROUNDFunctionV5 extends FormulaFunction {
    public ROUNDFunctionV5() {
        super(2, "ROUND", 16447);

    }
}
