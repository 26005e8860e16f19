package com.aspose.diagram;

/**
 * Built either from a buffer at an offset or empty; both constructors use the same name and id.
 */
class PointAlongPathCell extends ConstantWithIdBase
{
    public PointAlongPathCell(byte[] buffer, int offset) throws Exception
    {
        super(buffer, offset, "POINTALONGPATH", 1073742063);
    }

    public PointAlongPathCell()
    {
        super("POINTALONGPATH", 1073742063);
    }
}
