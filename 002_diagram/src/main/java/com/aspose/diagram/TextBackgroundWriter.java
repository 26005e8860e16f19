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
		// then TextBkgndTrans inside its own element.
		if (!getElement().isValid())
		{
			super.write();
			getWriter().writeStartElement(getElement().getPathNodeName(), 1);
			writeDoubleElementIndexed("TextBkgndTrans", textBlock.getTextBkgndTrans(), 1);
			getWriter().endElement();
		}
	}
}
