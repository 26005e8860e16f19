/*
 * Formula function named _MARKER, with a leading underscore, given 1 and code 0x4032.
 */
package com.aspose.diagram;

class MARKERFunctionV5 extends FormulaFunction
{
    public MARKERFunctionV5()
    {
        super(1, "_MARKER", 0x4032);
    }
}	//MARKERFunctionV5
