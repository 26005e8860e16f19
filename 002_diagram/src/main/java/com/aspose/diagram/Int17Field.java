/*
 * Field record whose type code is fixed at 17; it is built either from bytes at an offset or from
 * an int value.
 */
package com.aspose.diagram;

class Int17Field extends FieldRecord
{
	public Int17Field(byte[] bytes, int offset, SimpleFieldsFactory factory)
	{
		super(bytes, offset, factory);
	}

	public Int17Field(int value, SimpleFieldsFactory factory)
	{
		super(value, factory);
	}

	@Override
	protected int typeCode()
	{
		return 17;
	}
}
