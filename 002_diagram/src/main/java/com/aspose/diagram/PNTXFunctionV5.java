/*
 * Defines the PNTX formula function with code 16396 through FormulaFunction.
 */
package com.aspose.diagram;

class PNTXFunctionV5 extends FormulaFunction
{
        public PNTXFunctionV5()
        {
                super(1, "PNTX", 16396);
        }
}
