/*
 * The CATEGORY formula function with fixed constructor arguments; getTag returns 122 for every
 * instance.
 */
package com.aspose.diagram;

class CATEGORYFunction extends FunctionFormula
{
    public CATEGORYFunction()
    {
        super(0, "CATEGORY", 1073742004);
    }

    @Override
    protected byte getTag()
    {
        return 122;
    }
}
