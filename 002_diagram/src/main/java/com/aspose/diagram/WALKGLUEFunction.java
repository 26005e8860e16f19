/*
 * Passes 3, the name _WALKGLUE and a fixed code to FunctionFormula.
 */
package com.aspose.diagram;

class WALKGLUEFunction extends FunctionFormula
{
    public WALKGLUEFunction()
    {
        super(3, "_WALKGLUE", 1073741936);
    }
}
