/*
 * Passes 1, the name GUARD and code 1073741889 to FunctionFormula.
 */
package com.aspose.diagram;

class GUARDFunction extends FunctionFormula
{
    public GUARDFunction()
    {
        super(1, "GUARD", 1073741889);
    }
}
