package com.aspose.diagram;

/**
 * Built either from a buffer at an offset or empty; both constructors use the same name and id.
 */
class MinuteCell extends ConstantWithDataBase
{
    public MinuteCell(byte[] buffer, int offset)
    {
        super(buffer, offset, "MINUTE", 16528);
    }

    public MinuteCell()
    {
        super("MINUTE", 16528);
    }
}
