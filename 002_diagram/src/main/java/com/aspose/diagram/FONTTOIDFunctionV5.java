/*
 * Passes 1, the name FONTTOID and code 16616 to FormulaFunction.
 */
package com.aspose.diagram;

class FONTTOIDFunctionV5 extends FormulaFunction
{
    public FONTTOIDFunctionV5()
    {
        super(1, "FONTTOID", 16616);
    }
}
