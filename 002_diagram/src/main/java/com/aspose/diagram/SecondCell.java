package com.aspose.diagram;

/**
 * Built either from a buffer at an offset or empty; both constructors use the same name and id.
 */
class SecondCell extends ConstantWithIdBase
{
    public SecondCell(byte[] buffer, int offset) throws Exception
    {
        super(buffer, offset, "SECOND", 1073741969);
    }

    public SecondCell()
    {
        super("SECOND", 1073741969);
    }
}
