/*
 * Defines the MAGNITUDE formula function by passing its name, the number 4 and a fixed code to the
 * base class.
 */
package com.aspose.diagram;

class MAGNITUDEFunction extends FunctionFormula
{
    public MAGNITUDEFunction()
    {
        super(4, "MAGNITUDE", 1073741890);
    }
}
