/*
 * HOUR entry with code 16527, read from data at nextIdx or created without data.
 */
package com.aspose.diagram;

class HOURFunctionV5 extends ConstantWithDataBase
{
    public HOURFunctionV5(byte[] data, int nextIdx)
    {
        super(data, nextIdx, "HOUR", 16527);
    }
    
    public HOURFunctionV5()
    {
        super("HOUR", 16527);
    }
}
