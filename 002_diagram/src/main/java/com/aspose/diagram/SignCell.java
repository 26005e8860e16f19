package com.aspose.diagram;

/**
 * Built either from a buffer at an offset or empty; both constructors use the same name and id.
 */
class SignCell extends ConstantWithDataBase
{
    public SignCell(byte[] buffer, int offset)
    {
        super(buffer, offset, "SIGN", 16475);
    }

    public SignCell()
    {
        super("SIGN", 16475);
    }
}
