/*
 * Declares formula function LISTSEP, passing its name and two constants to FunctionFormula.
 */
package com.aspose.diagram;

class LISTSEPFunction extends FunctionFormula
{
    public LISTSEPFunction()
    {
        super(0, "LISTSEP", 0x400000BC);
    }
}
