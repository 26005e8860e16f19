package com.aspose.diagram;

/// <summary>
/// Simple field record with type code 23
/// </summary>
class LayoutSimpleField extends FieldRecord
{
	/// <summary>
	/// Creates a new instance of LayoutSimpleField
	/// </summary>
	/// <param name="buffer">The source data buffer</param>
	/// <param name="offset">The offset into the source buffer</param>
	/// <param name="factory">Simple Fields factory</param>
	public LayoutSimpleField(byte[] buffer, int offset,
			SimpleFieldsFactory factory)
	{
		// Parsing from the buffer is done by FieldRecord.
		super(buffer, offset, factory);
	}

	/// <summary>
	/// Creates a new instance of LayoutSimpleField
	/// </summary>
	/// <param name="value">Record value</param>
	/// <param name="factory">Simple Fields factory</param>
	public LayoutSimpleField(int value, SimpleFieldsFactory factory)
	{
		// Builds the record from a value rather than from bytes.
		super(value, factory);
	}

	/// <summary>
	/// Type code for this record
	/// </summary>
	@Override
	protected int typeCode()
	{
		// Only this type code separates this class from the other FieldRecord subclasses.
		return 23;
	}

}
