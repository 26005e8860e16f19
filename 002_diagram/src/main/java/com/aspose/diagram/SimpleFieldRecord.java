/*
 * A FieldRecord whose type code is 24, built either by parsing a buffer at an offset or from a
 * record type; both constructors take a factory.
 */
package com.aspose.diagram;

class SimpleFieldRecord extends FieldRecord
{
	public SimpleFieldRecord(byte[] buffer, int offset, SimpleFieldsFactory factory)
	{
		super(buffer, offset, factory);
	}
	
	public SimpleFieldRecord(int recordType, SimpleFieldsFactory factory)
	{
		super(recordType, factory);
	}

	@Override
	protected int typeCode()
	{
		return 24;
	}
}
