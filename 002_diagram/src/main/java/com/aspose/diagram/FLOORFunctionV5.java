/*
 * FLOOR record; the parsing and empty constructors share the code 16478.
 */
package com.aspose.diagram;

class FLOORFunctionV5 extends ConstantWithDataBase
{
    public FLOORFunctionV5(byte[] data, int pos)
    {
        super(data, pos, "FLOOR", 16478);
    }

    public FLOORFunctionV5()
    {
        super("FLOOR", 16478);
    }
}
