/*
 * Defines SETATREFEVAL by giving FunctionFormula 1, the name and code 1073742042.
 */
package com.aspose.diagram;

class SETATREFEVALFunction extends FunctionFormula
{
    public SETATREFEVALFunction()
    {
        super(1, "SETATREFEVAL", 1073742042);
    }
}
