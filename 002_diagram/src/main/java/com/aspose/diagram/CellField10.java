/*
 * FieldRecord variant whose only own behavior is reporting type code 10; both constructors pass
 * straight to FieldRecord.
 */
package com.aspose.diagram;

class CellField10 extends FieldRecord
{
	public CellField10(byte[] data, int idx, SimpleFieldsFactory factory)
	{
		super(data, idx, factory);
	}

	public CellField10(int cellIndex, SimpleFieldsFactory factory)
	{
		super(cellIndex, factory);
	}

	@Override
	protected int typeCode()
	{
		return 10;
	}
}
