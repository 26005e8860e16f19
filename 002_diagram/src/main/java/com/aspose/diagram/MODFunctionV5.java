/*
 * Formula function _MOD, with a leading underscore, given 2 and code 0x403E.
 */
package com.aspose.diagram;

class MODFunctionV5 extends FormulaFunction
{        
    public MODFunctionV5()
    {
        super(2, "_MOD", 0x403E);
    }
}
