/*
 * Fixed FormulaFunction entry NEARESTPOINTONPATH, code 16625, first argument 3.
 */
package com.aspose.diagram;

class NEARESTPOINTONPATHFunctionV5 extends FormulaFunction
{
    public NEARESTPOINTONPATHFunctionV5()
    {
        super(3, "NEARESTPOINTONPATH", 16625);
    }
}
