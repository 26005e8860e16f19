/*
 * Builds the OPENFILE formula function by passing 1, its name and a bit-30-flagged id to
 * FunctionFormula.
 */
package com.aspose.diagram;

class OPENFILEFunction extends FunctionFormula
{
    public OPENFILEFunction()
    {
        // (1 << 30) | 123 is 0x4000007B.
        super(1, "OPENFILE", (1 << 30) | 123);
    }
}
