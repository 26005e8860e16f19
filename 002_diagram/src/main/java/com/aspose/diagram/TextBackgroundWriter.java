package com.aspose.diagram;

class TextBackgroundWriter extends TextBlockReader
{
	private TextBlock textBlock;

	public TextBackgroundWriter(TextBlock textBlock, BinaryRecordBase br) throws Exception
	{
		super(textBlock, br);
		this.textBlock = textBlock;
	}

	@Override
	public void write() throws Exception
	{
		// Writes nothing when the element info is empty. Otherwise it writes the base block first,
		// then TextBkgnd inside its own element.
		if (!getElement().isValid())
		{
			super.write();
			getWriter().writeStartElement(getElement().getName2(), 1);
			writeTextBkgnd("TextBkgnd");
			getWriter().endElement();
		}
	}

	@Override
	public void writeTextBkgnd(String name) throws Exception
	{
		writeDoubleElementIndexed(name, textBlock.getTextBkgndTrans(), 1);
	}
}
