/*
 * Declares the REWIDEN formula function, whose behaviour all comes from FunctionFormula.
 */
package com.aspose.diagram;

class REWIDENFunction extends FunctionFormula
{
    public REWIDENFunction()
    {
        super(3, "REWIDEN", 0x400000D7);
    }
}
