/*
 * A FieldRecord whose type code is 13; both constructors hand their bytes or size and the field
 * factory straight to FieldRecord.
 */
package com.aspose.diagram;

class FixedLengthRecord extends FieldRecord 
{
	public FixedLengthRecord(byte[] data, int startIndex, SimpleFieldsFactory factory)
	{		
		super(data, startIndex, factory); 
	}
	public FixedLengthRecord(int size, SimpleFieldsFactory factory)
	{		
		super(size, factory); 
	}

	@Override
	protected int typeCode() 
	{
		return 13;
	}
}
