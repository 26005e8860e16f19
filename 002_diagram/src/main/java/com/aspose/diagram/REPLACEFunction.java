/*
 * Formula function REPLACE; passes 4, its name and a fixed code to FunctionFormula.
 */
package com.aspose.diagram;

class REPLACEFunction extends FunctionFormula
{

    public REPLACEFunction()
    {
        super(4, "REPLACE", 0x400000CE);
    }
}
