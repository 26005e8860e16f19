package com.aspose.diagram;

/**
 * The no-arg form passes 9 along with the same name and code as the byte form.
 */
class NurbsField extends FunctionTokenBase
{
    public NurbsField(byte[] bytes, int startIndex)
        throws Exception
    {
        super(bytes, startIndex, "NURBS", 1073741985);
    }

    public NurbsField() {
        super(9, "NURBS", 1073741985);
    }
}
