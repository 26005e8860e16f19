/*
 * NOW function whose getTag returns 0x7a, as PAGECOUNTFunction's does.
 */
package com.aspose.diagram;

class NOWFunction extends FunctionFormula
{
    public NOWFunction()
    {
        super(0, "NOW", 1073741884);
    }
    
    @Override
    protected byte getTag()
    {
        return 0x7a;
    }
}
