/*
 * DATE formula function with no state beyond the values its constructor passes.
 */
package com.aspose.diagram;

class DATEFunctionV5 extends FormulaFunction {

    public DATEFunctionV5() {
        super(3, "DATE", 0x403A);
    }

}
