/*
 * Adds no fields or methods; its one constructor passes FormulaFunction the name ANGLETOPAR, 3 and
 * a code.
 */
package com.aspose.diagram;

class ANGLETOPARFunctionV5 extends FormulaFunction
{        
    public ANGLETOPARFunctionV5()
    {
        super(3, "ANGLETOPAR", 0x40A5);
    }
}
