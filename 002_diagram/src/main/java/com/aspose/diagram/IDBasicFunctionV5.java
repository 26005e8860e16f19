/*
 * Defines ID as a FormulaFunction: it passes 0, the name ID and code 16573, which is 0x40BD.
 */
package com.aspose.diagram;

class IDBasicFunctionV5 extends FormulaFunction {

    public IDBasicFunctionV5() {
        super(0, "ID", 16573);
    }
}
