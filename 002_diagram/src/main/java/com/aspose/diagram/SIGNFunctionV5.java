/*
 * Builds SIGN on ConstantWithDataBase with code 16475, either from a byte array and offset or from
 * the name and code alone.
 */
package com.aspose.diagram;

class SIGNFunctionV5 extends ConstantWithDataBase
{
    public SIGNFunctionV5(byte[] buffer, int offset)
    {
        super(buffer, offset, "SIGN", 16475);
    }

    public SIGNFunctionV5()
    {
        super("SIGN", 16475);
    }
}
