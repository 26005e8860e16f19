/*
 * Gives ConstantWithDataBase the name CALLOUTCOUNT and code 16633, with bytes at an index or none.
 */
package com.aspose.diagram;

class CALLOUTCOUNTFunctionV5
    extends ConstantWithDataBase
{
    public CALLOUTCOUNTFunctionV5(final byte[] buffer, int index)
    {
        super(buffer, index, "CALLOUTCOUNT", 16633);
    }

    public CALLOUTCOUNTFunctionV5()
    {
        super("CALLOUTCOUNT", 16633);
    }
}
