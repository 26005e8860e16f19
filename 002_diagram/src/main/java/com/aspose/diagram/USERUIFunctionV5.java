/*
 * Formula function USERUI, defined only by fixed FormulaFunction constructor arguments.
 */
package com.aspose.diagram;

class USERUIFunctionV5 extends FormulaFunction {
    public USERUIFunctionV5() {
        super(3, "USERUI", 16484);
    }
}
