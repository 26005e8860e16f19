/*
 * Registers EVALTEXT, handing 1 and 16439 to the base unchanged.
 */
package com.aspose.diagram;

class EVALTEXTFunctionV5 extends FormulaFunction
{
    public EVALTEXTFunctionV5()
    {
        super(1, "EVALTEXT", 16439);
    }
}
