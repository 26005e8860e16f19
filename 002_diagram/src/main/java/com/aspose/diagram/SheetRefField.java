/*
 * Wraps a nested object field reference together with an index and renders it as a sheet-qualified
 * reference. The buffer constructor resolves the index to a shape on the context page when one
 * exists; format adds a Sheet prefix for that shape, and toBytes writes a marker byte, the index
 * and the nested reference's bytes.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;

class SheetRefField extends IntRange
{
	private ObjectsFactory factory;
	private IntRange fieldRef;
	private Shape shape;
	private int index;

	public SheetRefField(byte[] buff, int offset, int index, ObjectsFactory factory)
		throws Exception
	{
		super(0x0c);

		this.factory = factory;

		this.index = index;

		// Without a page, shape stays null and format adds no prefix.
		if (factory.getContext().getPage() != null)
		{
			this.shape = factory.getContext().getPage().getShapes().getShape(index);
		}

		// The nested reference is parsed from one byte before offset 5. This matches toBytes,
		// which drops the nested record's first byte and writes the rest from byte 5.
		this.fieldRef = factory.createObjectFieldRef(buff, offset + 5 - 1, shape);
	}

	public SheetRefField(int dataType, int baseType, int refCount, int ftag, int typeId, int rangeId, ComplexFieldsFactory factory)
	{
		super(0x0c);

		this.factory = factory;

		// The other two constructors store dataType as the index and never set a shape.
		this.index = dataType;
		this.fieldRef = factory.createObjectFieldRef(baseType, refCount, ftag, typeId, rangeId);
	}

	public SheetRefField(int dataType, int baseTypeRangeId, int fieldId, SimpleFieldsFactory factory)
	{
		super(0x0c);

		this.factory = factory;

		this.index = dataType;
		this.fieldRef = factory.createObjectFieldRef(baseTypeRangeId, fieldId);
	}

	public IntRange getFieldRef()
	{
		return fieldRef;
	}

	public int getIndex()
	{
		return index;
	}

	@Override
	public String format(String... args)
		throws Exception
	{
		String prefix = "";

		// The prefix is added only when the shape is known and differs from the shape in context;
		// shape 7 referenced from shape 3 formats as "Sheet.7!" followed by the field text.
		if (shape != null && (factory.getContext().getShape() == null || shape.getID() != factory.getContext().getShape().getID()))
		{
			prefix = "Sheet." + shape.getID() + "!";
		}

		return prefix + fieldRef.format(new String[0]);
	}

	@Override
	public byte[] toBytes()
		throws Exception
	{
		byte[] buff = new byte[getLength()];
		buff[0] = 0x70;
		// Bytes 1 to 4 hold the index as produced by ByteConverter.
		System.arraycopy(ByteConverter.getBytes(index), 0, buff, 1, 4);

		byte[] temp = fieldRef.toBytes();

		System.arraycopy(temp, 1, buff, 5, temp.length - 1);
		return buff;
	}

	@Override
	public void write(CellValue value)
		throws Exception
	{
		// Writing passes the stored index on to the nested reference.
		fieldRef.write(index, value);
	}
}
