/*
 * Gives FormulaFunction the REF name with the fixed values 0 and 0x4031.
 */
package com.aspose.diagram;

class REFFunctionV5 extends FormulaFunction
{
    public REFFunctionV5()
    {
        super(0, "REF", 0x4031);
    }
}
