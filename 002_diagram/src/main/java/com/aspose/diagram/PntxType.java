package com.aspose.diagram;

/**
 * Every instance is identical; the base receives only fixed constants.
 */
class PntxType extends FormulaFunction
{
        public PntxType()
        {
                super(1, "PNTX", 16396);
        }
}
