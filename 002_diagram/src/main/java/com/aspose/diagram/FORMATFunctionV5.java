/*
 * The FORMAT formula function, built from 2, its name and 0x407C.
 */
package com.aspose.diagram;

class FORMATFunctionV5 extends FormulaFunction
{

    public FORMATFunctionV5()
    {
        super(2, "FORMAT", 0x407C);
    }
}
