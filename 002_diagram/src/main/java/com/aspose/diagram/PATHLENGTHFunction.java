/*
 * Defines the PATHLENGTH function token, built either from a byte stream at an offset or empty.
 */
package com.aspose.diagram;

class PATHLENGTHFunction extends FunctionToken
{
    public PATHLENGTHFunction(byte[] stream, int offset) throws Exception
    {
        super(stream, offset, "PATHLENGTH", 0x400000EE);
    }

    public PATHLENGTHFunction()
    {
        super("PATHLENGTH", 0x400000EE);
    }
}
