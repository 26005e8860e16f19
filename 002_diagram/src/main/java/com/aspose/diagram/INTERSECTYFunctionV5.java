/*
 * Defines INTERSECTY as a FormulaFunction: it passes 6, the name INTERSECTY and code 16542, which
 * is 0x409E.
 */
package com.aspose.diagram;

class INTERSECTYFunctionV5 extends FormulaFunction
{
    public INTERSECTYFunctionV5() {
        super(6, "INTERSECTY", 16542);
    }
}
