/*
 * Defines the TYPEDESC token with one fixed code, read from bytes at a position or built without
 * data.
 */
package com.aspose.diagram;

class TYPEDESCFunction extends FunctionToken
{
    public TYPEDESCFunction(byte[] data, int pos) throws Exception
    {
        super(data, pos, "TYPEDESC", 1073742015);
    }

    public TYPEDESCFunction()
    {
        super("TYPEDESC", 1073742015);
    }
}
