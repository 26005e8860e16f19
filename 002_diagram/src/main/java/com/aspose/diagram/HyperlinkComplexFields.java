package com.aspose.diagram;

import java.util.ArrayList;

/// <summary>
/// Shape Hyperlink records parser.
/// </summary>
class HyperlinkComplexFields extends ControlFieldBase
{
	/// <summary>
	/// Initializes instance of Shape Hyperlink record parser.
	/// </summary>
	/// <param name="buffer">Buffer to parse.</param>
	/// <param name="offset">Offset at buffer (specifies the beginning of the record).</param>
	/// <param name="parser">Complex fields parser.</param>
	public HyperlinkComplexFields(byte[] buffer, int offset,
			ComplexFieldsFactory parser)
			throws Exception
	{
		// Parsing starts at offset in buffer.
		super(buffer, offset, parser);
	}

	/// <summary>
	/// Creates instance of Shape Hyperlink record updater.
	/// </summary>
	/// <param name="recordNum">Record number.</param>
	/// <param name="resultID">Shape id.</param>
	/// <param name="resultIX">Shape part identifier.</param>
	/// <param name="parser">Complex fields parser.</param>
	/// <param name="tokens">List of tokens to work.</param>
	public HyperlinkComplexFields(int recordNum, int resultID, int resultIX,
			ComplexFieldsFactory parser,
			ArrayList<String> tokens)
	{

		// Builds an updater for an existing record from its number, shape id, part identifier and
		// tokens.
		super(recordNum, resultID, resultIX, parser, tokens);
	}

	/// <summary>
	/// Field complex name template
	/// </summary>
	@Override
	protected String getNameFormat()
	{
		// Hyperlink names put a dot between the two filled parts. The Annotation template has no
		// dot there.
		return "Hyperlink.{0}.{1}";
	}

}
