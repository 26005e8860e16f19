/*
 * Formula function LEN: FunctionFormula receives 1, the name and code 1073742028.
 */
package com.aspose.diagram;

class LENFunction extends FunctionFormula
{
    public LENFunction()
    {
        super(1, "LEN", 1073742028);
    }
}
