/*
 * Writes a text block's cells in a fixed order: four margins, vertical alignment, background
 * color, default tab stop, text direction, and background transparency. No enclosing element is
 * opened or closed here, so the caller must have started the element that receives these cells.
 */
package com.aspose.diagram;

class TextBlockWriter
{
	private TextBlock textBlock;
	private XmlWriter writer;

	TextBlockWriter(TextBlock textBlock, XmlWriter writer)
	{
		this.textBlock = textBlock;
		this.writer = writer;
	}

	void write() throws Exception
	{
		writeLeftMargin();
		writeRightMargin();
		writeTopMargin();
		writeBottomMargin();
		writeVerticalAlign();
		writeTextBkgnd();
		writeDefaultTabStop();
		writeTextDirection();
		writeTextBkgndTrans();
	}

	void writeLeftMargin() throws Exception
	{
		writer.writeDoubleCell("LeftMargin", textBlock.getLeftMargin());
	}

	void writeRightMargin() throws Exception
	{
		writer.writeDoubleCell("RightMargin", textBlock.getRightMargin());
	}

	void writeTopMargin() throws Exception
	{
		writer.writeDoubleCell("TopMargin", textBlock.getTopMargin());
	}

	void writeBottomMargin() throws Exception
	{
		writer.writeDoubleCell("BottomMargin", textBlock.getBottomMargin());
	}

	void writeVerticalAlign() throws Exception
	{
		// Integer cells are written with the formula from getUfe alongside the value, unlike the
		// double and color cells, which are given the whole getter result.
		writer.writeIntCell(
			"VerticalAlign",
			textBlock.getVerticalAlign().getUfe(),
			textBlock.getVerticalAlign().getValue());
	}

	void writeTextBkgnd() throws Exception
	{
		writer.writeColorCell("TextBkgnd", textBlock.getTextBkgnd());
	}

	void writeDefaultTabStop() throws Exception
	{
		writer.writeDoubleCell("DefaultTabStop", textBlock.getDefaultTabStop());
	}

	void writeTextDirection() throws Exception
	{
		writer.writeIntCell(
			"TextDirection",
			textBlock.getTextDirection().getUfe(),
			textBlock.getTextDirection().getValue());
	}

	void writeTextBkgndTrans() throws Exception
	{
		writer.writeDoubleCell("TextBkgndTrans", textBlock.getTextBkgndTrans());
	}
}
