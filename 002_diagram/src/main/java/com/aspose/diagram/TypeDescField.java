package com.aspose.diagram;

/**
 * TYPEDESC constant with id 16575, parsed from data or created empty.
 */
class TypeDescField extends ConstantWithDataBase
{
	public TypeDescField(byte[] data, int idx)
	{
		super(data, idx, "TYPEDESC", 16575);
	}
	public TypeDescField()
	{
		super("TYPEDESC", 16575);
	}
}
