/*
 * Declares the BITXOR formula function, whose behaviour all comes from FunctionFormula.
 */
package com.aspose.diagram;

class BITXORFunction extends FunctionFormula
{
        public BITXORFunction()
        {
                super(2, "BITXOR", 1073741858);
        }
}
