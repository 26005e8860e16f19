/*
 * FieldRecord variant whose only own behavior is reporting type code 8; both constructors pass
 * straight to FieldRecord.
 */
package com.aspose.diagram;

class CellField8 extends FieldRecord
{
	public CellField8(byte[] data, int idx, SimpleFieldsFactory factory)
	{
		super(data, idx, factory);
	}

	public CellField8(int cellIndex, SimpleFieldsFactory factory)
	{
		super(cellIndex, factory);
	}

	@Override
	protected int typeCode()
	{
		return 8;
	}
}
