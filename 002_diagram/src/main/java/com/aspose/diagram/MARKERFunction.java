/*
 * Fixed _MARKER entry; its three constructor values go to FunctionFormula unchanged.
 */
package com.aspose.diagram;

class MARKERFunction extends FunctionFormula
{
    public MARKERFunction()
    {
        super(1, "_MARKER", 1073741874);
    }
}
