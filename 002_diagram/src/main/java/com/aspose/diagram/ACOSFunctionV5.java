/*
 * Adds no fields or methods; its one constructor passes FormulaFunction the name ACOS and fixed
 * values.
 */
package com.aspose.diagram;

class ACOSFunctionV5 extends FormulaFunction
{
    public ACOSFunctionV5()
    {
        super(1, "ACOS", 0x4058);
    }
}	//ACOSFunctionV5
