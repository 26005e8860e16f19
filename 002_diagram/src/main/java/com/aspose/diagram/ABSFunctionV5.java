/*
 * Adds no fields or methods; its one constructor passes FormulaFunction the name ABS and fixed
 * values.
 */
package com.aspose.diagram;

class ABSFunctionV5 extends FormulaFunction {
    public ABSFunctionV5() {
        super(1, "ABS", 16399);
    }
}
