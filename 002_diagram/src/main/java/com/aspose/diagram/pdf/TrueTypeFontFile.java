package com.aspose.diagram.pdf;

public class TrueTypeFontFile extends FontFileBase
{
	private LengthObject stream;
	
	public TrueTypeFontFile(RenderContext context) throws Exception
	{
		super(context);
	}
	
	@Override
	public void writeFontStream(PdfWriter2 writer) throws Exception
	{
		// writeDictionary reads this field, so it stays null until writeFontStream has run.
		stream = new LengthObject(getStream());
		stream.setObjectLength((int) getFontElement().getLength());
		super.writeFontStream(writer);
		stream.writeTo(writer);
	}
	
	@Override
	public void writeDictionary(PdfWriter2 writer) throws Exception
	{
		// /Length1 gives the font program's unencoded length, taken from the font element.
		writer.writeNameValue("/Length1", stream.getObjectLength());
	}
	
	@Override
	public String getFontFileKey()
	{
		return "/FontFile2";
	}
}
