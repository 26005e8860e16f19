/*
 * Binds ANGLETOLOC to FormulaFunction with the count 3 and a fixed code.
 */
package com.aspose.diagram;

class ANGLETOLOCFunctionV5 extends FormulaFunction
{
    public ANGLETOLOCFunctionV5()
    {
        super(3, "ANGLETOLOC", 16548);
    }
}
