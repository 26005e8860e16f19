/*
 * SUM function token, parsed from data at pos or built bare with the same code.
 */
package com.aspose.diagram;

class SUMFunction extends FunctionToken
{
    public SUMFunction(byte[] data, int pos) throws Exception
    {
        super(data, pos, "SUM", 1073741832);
    }

    public SUMFunction()
    {
        super("SUM", 1073741832);
    }
}
