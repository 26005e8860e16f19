/*
 * Function token LEFT with code 1073742027, made with or without a byte buffer and position.
 */
package com.aspose.diagram;

class LEFTFunction extends FunctionToken
{
    public LEFTFunction(byte[] data, int pos) throws Exception
    {
        super(data, pos, "LEFT", 1073742027);
    }

    public LEFTFunction()
    {
        super("LEFT", 1073742027);
    }
}
