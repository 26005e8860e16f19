/*
 * A complex field entry that the base class reads from buffer at offset; only its text template is
 * its own.
 */
package com.aspose.diagram;

class HyperlinkFieldEntry extends ComplexFieldEntry
{
	public HyperlinkFieldEntry( byte[] buffer, int offset, ComplexFieldsFactory factory )
			throws Exception
	{
		super(buffer, offset, factory);
	}

	/**
	 * Template with two positional placeholders, {0} and {1}.
	 */
	@Override
	protected String getTemplate()
	{
		return "Hyperlink.{0}.{1}";
	}
}
