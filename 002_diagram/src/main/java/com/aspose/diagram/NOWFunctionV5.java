/*
 * NOW in the V5 table, a FormulaFunction passing 0 with no overrides.
 */
package com.aspose.diagram;

class NOWFunctionV5 extends FormulaFunction
{        
    public NOWFunctionV5()
    {
        super(0, "NOW", 0x403C);
    }
}
