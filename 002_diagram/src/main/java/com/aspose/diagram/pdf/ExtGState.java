/*
 * Writes one PDF ExtGState dictionary object that carries stroke (/CA) and fill (/ca) opacity. The
 * setters only store values until writeTo emits them. When the context's pattern mode is on, both
 * entries are forced to 1.0 and the stored values are ignored.
 */
package com.aspose.diagram.pdf;

public class ExtGState extends FontElement
{
	/**
	 * Defaults to 1.0, which is fully opaque in PDF, so an unset alpha changes nothing.
	 */
	private float alphaStroke = 1.0F;

	private float alphaFill = 1.0F;
	
	public ExtGState(RenderContext renderContext)
	{
		super(renderContext);
	}
	
	@Override
	public void writeTo(PdfFileWriter writer) throws Exception
	{
		writer.beginObject(this);
		writer.beginDictionary();
		writer.writeNameValue("/Type", "/ExtGState");

		if (context.isPatternEnabled())
		{
			writer.writeNameValue("/CA", "1.0");
			writer.writeNameValue("/ca", "1.0");
		}
		else
		{
			writer.writeNamedFloat("/CA", alphaStroke);
			writer.writeNamedFloat("/ca", alphaFill);
		}
		
		writer.endDictionary();
		writer.endObject();
	}
	
	@Override
	public int getKind()
	{
		return 3;
	}
	
	public void setAlphaStroke(float value)
	{
		alphaStroke = value;
	}
	
	public void setAlphaFill(float value)
	{
		alphaFill = value;
	}
}
