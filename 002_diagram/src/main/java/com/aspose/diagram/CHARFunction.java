/*
 * Registers CHAR as a formula function, passing its name and code to FunctionFormula.
 */
package com.aspose.diagram;

class CHARFunction extends FunctionFormula
{
    public CHARFunction()
    {
        super(1, "CHAR", 0x4000007D);
    }
}
