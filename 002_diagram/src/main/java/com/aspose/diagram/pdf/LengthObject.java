/*
 * Writes an object whose only content is the integer from setObjectLength, formatted by
 * IntFormatter; the integer is 0 until it is set.
 */
package com.aspose.diagram.pdf;

public class LengthObject extends FontElement
{
	private int objectLength;

	public LengthObject(RenderContext ctx)
	{
		super(ctx);
	}

	public void setObjectLength(int length)
	{
		objectLength = length;
	}

	@Override
	public void writeTo(com.aspose.diagram.pdf.PdfFileWriter writer) throws Exception
	{
		writer.beginObject(this);
		writer.writeString(com.aspose.diagram.codec.IntFormatter.format(objectLength));
		writer.endObject();
	}
}
