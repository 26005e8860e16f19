package com.aspose.diagram;

/// <summary>
/// Simple field record with type code 3
/// </summary>
class FillSimpleField extends FieldRecord
{
	/// <summary>
	/// Creates a new instance of FillSimpleField
	/// </summary>
	/// <param name="buffer">The source data buffer</param>
	/// <param name="offset">The offset into the source buffer</param>
	/// <param name="parser">Simple Fields factory</param>
	public FillSimpleField(byte[] buffer, int offset,
			SimpleFieldsFactory parser)
	{
		// Parsing from the buffer is done by FieldRecord.
		super(buffer, offset, parser);
	}

	/// <summary>
	/// Creates a new instance of FillSimpleField
	/// </summary>
	/// <param name="value">Record value</param>
	/// <param name="parser">Simple Fields factory</param>
	public FillSimpleField(int value, SimpleFieldsFactory parser)
	{
		// Builds the record from a value rather than from bytes.
		super(value, parser);
	}

	/// <summary>
	/// Type code for this record
	/// </summary>
	@Override
	protected int typeCode()
	{
		// Only this type code separates this class from the other FieldRecord subclasses.
		return 3;
	}
}
