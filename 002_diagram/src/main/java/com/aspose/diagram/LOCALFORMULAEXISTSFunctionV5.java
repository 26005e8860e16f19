/*
 * Defines LOCALFORMULAEXISTS as a FormulaFunction: it passes 1, the name LOCALFORMULAEXISTS and
 * code 0x40C9, which is 16585.
 */
package com.aspose.diagram;

class LOCALFORMULAEXISTSFunctionV5 extends FormulaFunction
{
    public LOCALFORMULAEXISTSFunctionV5()
    {
        super(1, "LOCALFORMULAEXISTS", 0x40C9);
    }
}
