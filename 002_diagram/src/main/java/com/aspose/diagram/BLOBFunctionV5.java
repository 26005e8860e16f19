/*
 * Adds no fields or methods; its one constructor passes FormulaFunction the name BLOB and fixed
 * values.
 */
package com.aspose.diagram;

class BLOBFunctionV5 extends FormulaFunction {

    public BLOBFunctionV5() {
        super(1, "BLOB", 16597);
    }
}
