package com.aspose.diagram.pdf;

public class TrueTypeFontFile extends FontFileBase
{
	public TrueTypeFontFile(RenderContext context) throws Exception
	{
		super(context);
	}
	
	@Override
	public void writeExtras(PdfFileWriter writer) throws Exception
	{
		// /Length1 gives the font program's unencoded length: the bytes in the buffer before any
		// filter.
		writer.writeEntry("/Length1", (int) getBuffer().getLength());
	}
	
	@Override
	public String getFileKey()
	{
		return "/FontFile2";
	}
}
