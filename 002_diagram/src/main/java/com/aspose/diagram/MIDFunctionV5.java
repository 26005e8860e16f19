/*
 * Formula function MID, given 3; 16589 is 0x40CD, the same low byte MIDFunction uses.
 */
package com.aspose.diagram;

class MIDFunctionV5 extends FormulaFunction
{
    public MIDFunctionV5()
    {
        super(3, "MID", 16589);
    }
}
