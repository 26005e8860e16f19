/*
 * Simple field record whose only customization is type code 20; both constructors pass their
 * arguments unchanged to the base class.
 */
package com.aspose.diagram;

class ShapeSimpleField extends FieldRecord
{
	public ShapeSimpleField(byte[] s3_data, int startIndex, SimpleFieldsFactory simpleFieldsFactory)
	{
		super(s3_data, startIndex, simpleFieldsFactory);
	}

	public ShapeSimpleField(int fieldPos, SimpleFieldsFactory simpleFieldsFactory)
	{
		super(fieldPos, simpleFieldsFactory);
	}

	@Override
	protected int typeCode()
	{
		return 20;
	}
}
