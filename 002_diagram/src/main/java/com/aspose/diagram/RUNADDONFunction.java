/*
 * Declares the RUNADDON formula function, whose behaviour all comes from FunctionFormula.
 */
package com.aspose.diagram;

class RUNADDONFunction extends FunctionFormula
{
    public RUNADDONFunction()
    {
        super(1, "RUNADDON", 0x40000051);
    }
}
