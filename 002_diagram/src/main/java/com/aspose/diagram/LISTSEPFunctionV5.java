/*
 * Defines LISTSEP as a FormulaFunction: it passes 0, the name LISTSEP and code 16572, which is
 * 0x40BC.
 */
package com.aspose.diagram;

class LISTSEPFunctionV5 extends FormulaFunction
{
    public LISTSEPFunctionV5() {
        super(0, "LISTSEP", 16572);
    }
}
