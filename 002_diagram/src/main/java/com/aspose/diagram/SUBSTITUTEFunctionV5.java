/*
 * SUBSTITUTE record with code 16596, parsed from data at pos or built without bytes.
 */
package com.aspose.diagram;

class SUBSTITUTEFunctionV5 extends ConstantWithDataBase
{
    public SUBSTITUTEFunctionV5(byte[] data, int pos)
    {
        super(data, pos, "SUBSTITUTE", 16596);
    }

    public SUBSTITUTEFunctionV5()
    {
        super("SUBSTITUTE", 16596);
    }
}
