/*
 * DOCLASTEDIT formula entry; getTag replaces the base tag byte with 122.
 */
package com.aspose.diagram;

class DOCLASTEDITFunction extends FunctionFormula
{
    public DOCLASTEDITFunction()
    {
        super(0, "DOCLASTEDIT", 1073741992);
    }

    @Override
    protected byte getTag()
    {
        return 122;
    }
}
