/*
 * A FieldRecord whose typeCode is 4; both constructors pass straight to the base, one from bytes
 * at an offset, one from an id.
 */
package com.aspose.diagram;

class IntSimpleField extends FieldRecord
{
	public IntSimpleField(byte[] data, int offset, SimpleFieldsFactory parent)
	{
		super(data, offset, parent);
	}

	public IntSimpleField(int id, SimpleFieldsFactory parent)
	{
		super(id, parent);
	}

	@Override
	protected int typeCode()
	{
		return 4;
	}
}
