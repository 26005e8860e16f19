/*
 * DATA3 function record with the fixed name DATA3 and code 16571, built from bytes or empty.
 */
package com.aspose.diagram;

class DATA3FunctionV5 extends ConstantWithDataBase
{
    public DATA3FunctionV5(byte[] data, int pos)
    {
        super(data, pos, "DATA3", 16571);
    }

    public DATA3FunctionV5()
    {
        super("DATA3", 16571);
    }
}
