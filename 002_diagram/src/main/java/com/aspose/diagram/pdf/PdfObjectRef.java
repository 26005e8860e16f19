/*
 * Writes a PDF object-reference dictionary of type /OBJR, whose /Obj and /Pg entries take the
 * strings given to setObject and setPage. Set both before writeTo, or those entries receive null.
 */
package com.aspose.diagram.pdf;

public class PdfObjectRef extends FontElement 
{
	private String object;
	
	private String page;
	
	public PdfObjectRef(RenderContext context)
	{
		super(context);
	}
	
	public void setObject(String object)
	{
		this.object = object;
	}
	
	public void setPage(String page)
	{
		this.page = page;
	}
	
	@Override
	public void writeTo(PdfFileWriter writer) throws Exception
	{
		writer.beginObject(this);
		writer.beginDictionary();
		
		writer.writeEntry("/Obj", object);
		writer.writeEntry("/Pg", page);
		writer.writeEntry("/Type", "/OBJR");
		
		writer.endDictionary();
		writer.endObject();
	}
}
