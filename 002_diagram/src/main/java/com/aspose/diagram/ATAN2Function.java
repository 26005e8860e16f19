/*
 * Registers ATAN2 as a formula function, passing its name and code to FunctionFormula.
 */
package com.aspose.diagram;

class ATAN2Function extends FunctionFormula
{
    public ATAN2Function()
    {
        super(2, "ATAN2", 0x40000012);
    }
}
