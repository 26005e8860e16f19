/*
 * SHAPETEXT function token, parsed from data at pos or built bare, both with one code.
 */
package com.aspose.diagram;

class SHAPETEXTFunction extends FunctionToken
{
    public SHAPETEXTFunction(byte[] data, int pos) throws Exception
    {
        super(data, pos, "SHAPETEXT", 1073742021);
    }

    public SHAPETEXTFunction()
    {
        super("SHAPETEXT", 1073742021);
    }
}
