/*
 * FLOOR token; both constructors pass the same name and code 1073741918.
 */
package com.aspose.diagram;

class FLOORFunction extends FunctionToken
{
    public FLOORFunction(byte[] data, int pos) throws Exception
    {
        super(data, pos, "FLOOR", 1073741918);
    }

    public FLOORFunction()
    {
        super("FLOOR", 1073741918);
    }
}
