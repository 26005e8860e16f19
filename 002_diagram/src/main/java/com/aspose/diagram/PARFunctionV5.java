/*
 * Defines the PAR formula function with code 16435 through FormulaFunction.
 */
package com.aspose.diagram;

class PARFunctionV5 extends FormulaFunction {
    public PARFunctionV5() {
        super(1, "PAR", 16435);
    }

}
