/*
 * A control field for smart tag values, built either from a byte buffer at an offset or from a
 * stream kind, object id, index and path parts. Its name is formatted with the pattern
 * "SmartTags.{0}.{1}".
 */
package com.aspose.diagram;

import java.util.ArrayList;

class SmartTagsField extends ControlFieldBase
{
    public SmartTagsField(byte[] bytes, int startIndex, ComplexFieldsFactory factory)
        throws Exception
    {
        super(bytes, startIndex, factory);
    }

    public SmartTagsField(int streamKind, int objectId, int index, ComplexFieldsFactory factory, ArrayList<String> pathParts)
    {
        super(streamKind, objectId, index, factory, pathParts);
    }

    @Override
    protected String getNameFormat()
    {
        return "SmartTags.{0}.{1}";
    }
}
