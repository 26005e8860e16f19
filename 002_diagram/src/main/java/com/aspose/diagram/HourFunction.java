package com.aspose.diagram;

/**
 * HOUR function; both constructors use the same name and code 16527.
 */
class HourFunction extends FunctionCall
{
    public HourFunction(byte[] data, int nextIdx)
    {
        super(data, nextIdx, "HOUR", 16527);
    }
    
    public HourFunction()
    {
        super("HOUR", 16527);
    }
}
