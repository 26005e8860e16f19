/*
 * DATEVALUE function record; both constructors give ConstantWithDataBase the same name and code
 * 16524.
 */
package com.aspose.diagram;

class DATEVALUEFunctionV5 extends ConstantWithDataBase
{
    public DATEVALUEFunctionV5(byte[] data, int pos)
    {
        super(data, pos, "DATEVALUE", 16524);
    }

    public DATEVALUEFunctionV5()
    {
        super("DATEVALUE", 16524);
    }
}
