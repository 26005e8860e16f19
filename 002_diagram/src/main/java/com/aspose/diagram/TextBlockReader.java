/*
 * Reads and writes the cells of a TextBlock as named child fields. finish loops over the fields
 * the reader returns and dispatches each name through FIELD_NAMES to a read method; writeContent
 * writes the same nine fields in the same order. loadBody and beforeWrite handle the Del flag
 * separately from the field list. VerticalAlign and TextDirection carry a unit/formula/error part
 * plus an int value, TextBkgnd is a colour, and the rest are doubles.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class TextBlockReader extends AbstractValueIO
{
	private TextBlock textBlock;
	/**
	 * Each name's position in this list is its case number in finish, so adding or reordering a
	 * name means changing the switch to match.
	 */
	private static final PerfectHashIndex FIELD_NAMES = new PerfectHashIndex("LeftMargin", "RightMargin", "TopMargin", "BottomMargin",
			"VerticalAlign", "TextBkgnd", "DefaultTabStop", "TextDirection", "TextBkgndTrans");

	public TextBlockReader(TextBlock textBlock, BinaryRecordBase context) throws Exception
	{
		super(textBlock.getNode(), context);
		this.textBlock = textBlock;
	}

	@Override
	protected void finish() throws Exception
	{
		ElementCursor field = new ElementCursor();
		// Loops while readTextUntil returns true, each time leaving the current field name in the
		// cursor.
		while (getReader().readTextUntil(field, "TextBlock"))
		{
			// A name that is not in FIELD_NAMES gives an index no case matches, so that field is
			// skipped.
			switch (FIELD_NAMES.indexOf(field.getValue()))
			{
			case 0:
				readLeftMargin();
				break;
			case 1:
				readRightMargin();
				break;
			case 2:
				readTopMargin();
				break;
			case 3:
				readBottomMargin();
				break;
			case 4:
				readVerticalAlign();
				break;
			case 5:
				readTextBkgnd();
				break;
			case 6:
				readDefaultTabStop();
				break;
			case 7:
				readTextDirection();
				break;
			case 8:
				readTextBkgndTrans();
			}
		}
	}

	@Override
	protected void writeContent() throws Exception
	{
		writeLeftMargin("LeftMargin");
		writeRightMargin("RightMargin");
		writeTopMargin("TopMargin");
		writeBottomMargin("BottomMargin");
		writeVerticalAlign("VerticalAlign");
		writeTextBkgnd("TextBkgnd");
		writeDefaultTabStop("DefaultTabStop");
		writeTextDirection("TextDirection");
		writeTextBkgndTrans("TextBkgndTrans");
	}

	@Override
	protected void loadBody()
	{
		// The current Del value is passed as the fallback to getTriStateAttribute, the value used
		// when the attribute is absent.
		this.textBlock.setDel(getReader().getTriStateAttribute("Del", this.textBlock.getDel()));
	}

	@Override
	protected void beforeWrite() throws Exception
	{
		getWriter().writeFlagElement("Del", this.textBlock.getDel());
	}

	public void readLeftMargin() throws Exception
	{
		readDoubleValue(this.textBlock.getLeftMargin());
	}

	public void readRightMargin() throws Exception
	{
		readDoubleValue(this.textBlock.getRightMargin());
	}

	public void readTopMargin() throws Exception
	{
		readDoubleValue(this.textBlock.getTopMargin());
	}

	public void readBottomMargin() throws Exception
	{
		readDoubleValue(this.textBlock.getBottomMargin());
	}

	public void readVerticalAlign() throws Exception
	{
		// The unit/formula/error part is read before the int value, in the same order
		// writeVerticalAlign emits them.
		readUnitFormulaErr(this.textBlock.getVerticalAlign().getUfe());
		this.textBlock.getVerticalAlign().setValue(getReader().readIntValue());
	}

	public void readTextBkgnd() throws Exception
	{
		readColorValue(this.textBlock.getTextBkgnd());
	}

	public void readDefaultTabStop() throws Exception
	{
		readDoubleValue(this.textBlock.getDefaultTabStop());
	}

	public void readTextDirection() throws Exception
	{
		// TextDirection follows the same two-part read as VerticalAlign.
		readUnitFormulaErr(this.textBlock.getTextDirection().getUfe());
		this.textBlock.getTextDirection().setValue(getReader().readIntValue());
	}

	public void readTextBkgndTrans() throws Exception
	{
		readDoubleValue(this.textBlock.getTextBkgndTrans());
	}

	public void writeLeftMargin(String elementName) throws Exception
	{
		writeDoubleElement(elementName, this.textBlock.getLeftMargin());
	}

	public void writeRightMargin(String elementName) throws Exception
	{
		writeDoubleElement(elementName, this.textBlock.getRightMargin());
	}

	public void writeTopMargin(String elementName) throws Exception
	{
		writeDoubleElement(elementName, this.textBlock.getTopMargin());
	}

	public void writeBottomMargin(String elementName) throws Exception
	{
		writeDoubleElement(elementName, this.textBlock.getBottomMargin());
	}

	public void writeVerticalAlign(String elementName) throws Exception
	{
		// The element is written from both the unit/formula/error part and the int value, so a
		// read followed by a write keeps both.
		writeUnitFormulaErrElement(elementName, this.textBlock.getVerticalAlign().getUfe(),
				this.textBlock.getVerticalAlign().getValue());
	}

	public void writeTextBkgnd(String elementName) throws Exception
	{
		writeColorElement(elementName, this.textBlock.getTextBkgnd());
	}

	public void writeDefaultTabStop(String elementName) throws Exception
	{
		writeDoubleElement(elementName, this.textBlock.getDefaultTabStop());
	}

	public void writeTextDirection(String elementName) throws Exception
	{
		writeUnitFormulaErrElement(elementName, this.textBlock.getTextDirection().getUfe(),
				this.textBlock.getTextDirection().getValue());
	}

	public void writeTextBkgndTrans(String elementName) throws Exception
	{
		writeDoubleElement(elementName, this.textBlock.getTextBkgndTrans());
	}
}
