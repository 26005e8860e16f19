/*
 * Defines TEXTWIDTH with code 16429, built either from a byte array and position or without data.
 */
package com.aspose.diagram;

class TEXTWIDTHFunctionV5 extends ConstantWithDataBase
{
    public TEXTWIDTHFunctionV5(byte[] data, int pos)
    {
        super(data, pos, "TEXTWIDTH", 16429);
    }

    public TEXTWIDTHFunctionV5()
    {
        super("TEXTWIDTH", 16429);
    }
}
