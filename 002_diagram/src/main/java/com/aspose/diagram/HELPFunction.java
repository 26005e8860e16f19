/*
 * Registers HELP as a formula function whose constructor values are always the same.
 */
package com.aspose.diagram;

class HELPFunction extends FunctionFormula
{
    public HELPFunction()
    {
        super(1, "HELP", 1073741906);
    }
}
