/*
 * Adds no fields or methods; its one constructor passes FormulaFunction the name ANG360 and fixed
 * values.
 */
package com.aspose.diagram;

class ANG360FunctionV5 extends FormulaFunction {
    public ANG360FunctionV5() {
        super(1, "ANG360", 16477);
    }
}
