/*
 * A formula function named BITAND; it passes the number 2, the name and a fixed code to
 * FunctionFormula.
 */
package com.aspose.diagram;

class BITANDFunction extends FunctionFormula
{
    public BITANDFunction()
    {
        super(2, "BITAND", 0x40000020);
    }
}
