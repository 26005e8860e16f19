/*
 * Adds no fields or methods; its one constructor passes FormulaFunction the name ASIN and fixed
 * values.
 */
package com.aspose.diagram;

class ASINFunctionV5 extends FormulaFunction {

    public ASINFunctionV5() {
        super(1, "ASIN", 16473);
    }

}
