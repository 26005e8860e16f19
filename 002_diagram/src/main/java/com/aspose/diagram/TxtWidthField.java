/*
 * A field record built from a buffer at an offset through the factory, whose format pattern is the
 * fixed text TxtWidth.
 */
package com.aspose.diagram;

class TxtWidthField extends FieldWithIndexRecord
{
	public TxtWidthField(byte[] buffer, int offset, ComplexFieldsFactory factory) throws Exception
	{
		super(buffer, offset, factory);
	}

	@Override
	protected String formatPattern()
	{
		return "TxtWidth";
	}
}
