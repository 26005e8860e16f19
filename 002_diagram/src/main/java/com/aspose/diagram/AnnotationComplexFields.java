package com.aspose.diagram;

/// <summary>
/// Shape Annotation records parser.
/// </summary>
class AnnotationComplexFields extends FieldWithIndexRecord
{
	/// <summary>
	/// Initializes instance of Shape Annotation record parser.
	/// </summary>
	/// <param name="buffer">Buffer to parse.</param>
	/// <param name="offset">Offset at buffer (specifies the beginning of the record).</param>
	/// <param name="parser">Complex fields parser.</param>
	public AnnotationComplexFields(byte[] buffer, int offset,
			ComplexFieldsFactory parser) throws Exception
	{

		super(buffer, offset, parser);
	}

	/// <summary>
	/// Name template
	/// </summary>
	@Override
	protected String formatPattern()
	{
		// The two parts are joined with no separator, unlike the Hyperlink template.
		return "Annotation.{0}{1}";
	}
}
