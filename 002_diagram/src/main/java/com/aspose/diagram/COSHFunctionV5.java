/*
 * Passes 1, the name COSH and code 0x4025 to FormulaFunction.
 */
package com.aspose.diagram;

class COSHFunctionV5 extends FormulaFunction
{
    public COSHFunctionV5()
    {
        super(1, "COSH", 0x4025);
    }
}	//COSHFunctionV5
