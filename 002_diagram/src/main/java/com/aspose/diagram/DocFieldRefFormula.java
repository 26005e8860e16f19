/*
 * Models a formula token that wraps one field reference. The token is either parsed from a byte
 * buffer through the objects factory or built from its parts. As text it renders as TheDoc!
 * followed by the field reference's own text. As bytes it is a fixed header followed by the field
 * reference's bytes.
 */
package com.aspose.diagram;

class DocFieldRefFormula extends IntRange
{
	private IntRange fieldRef;
	private ObjectsFactory factory;

	public DocFieldRefFormula(byte[] data, int start, ObjectsFactory factory) throws Exception
	{
		super(18);
		this.factory = factory;
		// The field reference starts 10 bytes past start, since start + 11 - 1 equals start + 10.
		fieldRef = this.factory.createObjectFieldRef(data, start + 11 - 1);
	}

	public DocFieldRefFormula(int ref, int parentFldIdx, int resultIdx, int tag, int dataType, ComplexFieldsFactory factory)
	{
		super(18);
		this.factory = factory;
		fieldRef = factory.createObjectFieldRef(ref, parentFldIdx, resultIdx, tag, dataType);
	}

	@Override
	public String format(String... args) throws Exception 
	{
		return com.aspose.diagram.CharRepeater.format("{0}!{1}", new Object[]{"TheDoc", fieldRef.format(new String[0])});
	}

	@Override
	public byte[] toBytes() throws Exception 
	{
		byte[] data = new byte[getLength()];
		data[0] = 118;
		data[1] = 4;
		data[2] = 0;
		System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(-1), 0, data, 3, 4);
		System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(0), 0, data, 7, 4);
		byte[] fieldRefData = fieldRef.toBytes();
		// The field reference's first byte is dropped and the rest is copied from offset 10, so it
		// overwrites the last byte of the zero written at offset 7.
		System.arraycopy(fieldRefData, 1, data, 10, fieldRefData.length - 1);
		return data;
	}
}
