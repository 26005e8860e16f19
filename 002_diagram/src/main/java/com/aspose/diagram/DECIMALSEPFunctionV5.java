/*
 * DECIMALSEP formula function; every instance is built with the same fixed values.
 */
package com.aspose.diagram;

class DECIMALSEPFunctionV5 extends FormulaFunction
{
    public DECIMALSEPFunctionV5()
    {
        super(0, "DECIMALSEP", 0x40C6);
    }
}
