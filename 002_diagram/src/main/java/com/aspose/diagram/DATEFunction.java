/*
 * Declares the DATE formula function by passing 3, its name and code to FunctionFormula.
 */
package com.aspose.diagram;

class DATEFunction extends FunctionFormula
{

    public DATEFunction()
    {
        super(3, "DATE", 0x4000003A);
    }
}
