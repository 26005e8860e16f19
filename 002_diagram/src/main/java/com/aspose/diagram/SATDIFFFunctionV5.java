/*
 * Gives FormulaFunction the SATDIFF name with the fixed values 2 and 16608.
 */
package com.aspose.diagram;

class SATDIFFFunctionV5 extends FormulaFunction
{
    public SATDIFFFunctionV5()
    {
        super(2, "SATDIFF", 16608);
    }
}
