/*
 * Defines ISERRVALUE as a FormulaFunction: it passes 1, the name ISERRVALUE and code 0x4056, which
 * is 16470.
 */
package com.aspose.diagram;

class ISERRVALUEFunctionV5 extends FormulaFunction
{

    public ISERRVALUEFunctionV5()
    {
        super(1, "ISERRVALUE", 0x4056);
    }
}
