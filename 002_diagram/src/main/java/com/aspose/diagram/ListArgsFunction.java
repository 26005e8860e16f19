/*
 * Formats a list-argument token as its arguments joined by commas. It serializes into getLength
 * bytes, with fixed values at offsets 0 and 5 and the type code between them.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.CharRepeater;

class ListArgsFunction extends IntRange
{
	public ListArgsFunction()
    {
        super(6);
    }

    private int typeCode;
    
    public void setTypeCode(int typeCode)
    {
        this.typeCode = typeCode;
    }

    @Override
    public String format(String... args)
    {
        return CharRepeater.join(",", args);
    }

    @Override
    public byte[] toBytes()
    {
        // toBytes writes offsets 0 to 5, so getLength must be at least six; bytes 1 to 4 hold
        // typeCode as ByteConverter encodes it.
        byte[] content = new byte[getLength()];
        content[0] = -93;

        byte[] typeCodeBytes = ByteConverter.getBytes(this.typeCode);
        System.arraycopy(typeCodeBytes, 0, content, 1, 4);

        content[5] = -109;

        return content;
    }
}
