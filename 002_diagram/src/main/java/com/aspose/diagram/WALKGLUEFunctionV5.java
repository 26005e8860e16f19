/*
 * Declares the _WALKGLUE formula function through its base constructor arguments alone.
 */
package com.aspose.diagram;

class WALKGLUEFunctionV5 extends FormulaFunction
{
    public WALKGLUEFunctionV5()
    {
        super(3, "_WALKGLUE", 0x4070);
    }
}
