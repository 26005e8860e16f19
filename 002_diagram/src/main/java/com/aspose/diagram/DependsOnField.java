package com.aspose.diagram;

/**
 * Both constructors share the same name and code; the byte form reads from startIndex.
 */
class DependsOnField extends ConstantWithDataBase
{
    public DependsOnField(byte[] bytes, int startIndex)
    {
        super(bytes, startIndex, "DEPENDSON", 16506);
    }

    public DependsOnField() {
        super("DEPENDSON", 16506);
    }
}
