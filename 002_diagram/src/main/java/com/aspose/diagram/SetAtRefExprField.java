package com.aspose.diagram;

/**
 * Both constructors pass the same name and code. The byte form starts parsing at startIndex.
 */
class SetAtRefExprField extends ConstantWithIdBase
{
    public SetAtRefExprField(byte[] bytes, int startIndex)
        throws Exception
    {
        super(bytes, startIndex, "SETATREFEXPR", 1073742041);
    }

    public SetAtRefExprField()
    {
        super("SETATREFEXPR", 1073742041);
    }
}
