package com.aspose.diagram;

/**
 * GRAVITY function, built from encoded bytes at nextIdx or created directly.
 */
class GravityFunction extends FunctionCall
{
    public GravityFunction(byte[] data, int nextIdx)
    {
        super(data, nextIdx, "GRAVITY", 16480);
    }
    
    public GravityFunction()
    {
        super("GRAVITY", 16480);
    }

}
