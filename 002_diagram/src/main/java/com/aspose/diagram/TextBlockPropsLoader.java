/*
 * Loads a shape's text block cells from a binary record of at least 92 bytes. readSections takes
 * each margin and the tab stop as a unit byte followed by a double, nine bytes apart, and single
 * bytes for alignment, background, direction and transparency. applyFormulas reads the int flag
 * word at offset 88 and gives each cell to the base class's formula readers, along with the same
 * cell of a master text block that createItems chooses.
 */
package com.aspose.diagram;

class TextBlockPropsLoader extends ShapeSheetRecord 
{
	private TextBlock textBlock;
	/**
	 * The same array the base constructor receives as its data.
	 */
	private byte[] textBlockPropsData;
	
	public TextBlockPropsLoader(BinaryDocumentReader stream, TextBlock textBlock, Chunk tag) throws Exception
	{
		super(stream, tag.getData(), textBlock.getNode(), 92);
		this.textBlock = textBlock;
		this.textBlockPropsData = tag.getData();
	}

	@Override
	protected void applyFormulas() throws Exception
	{
		// A record shorter than 92 bytes has no flag word, so no formulas are resolved for it.
		if(textBlockPropsData.length < 92) return;
		int flag = ByteReader.readInt(textBlockPropsData, 88);

		// Null when no master shape, shape or style sheet yields a text block; every cell is then
		// passed with a null master cell.
		TextBlock masterValues = createItems();
	
		// Each mask is 1 shifted left by the formula index: indices 0 to 6 take 0x0001 to 0x0040,
		// index 10 takes 0x400 and 11 takes 0x800.
		readInheritedFormula(textBlock.getLeftMargin().getUfe(), masterValues == null ? null : masterValues.getLeftMargin().getUfe(), 0, flag, 0x0001);
		readInheritedFormula(textBlock.getRightMargin().getUfe(), masterValues == null ? null : masterValues.getRightMargin().getUfe(), 1, flag, 0x0002);
		readInheritedFormula(textBlock.getTopMargin().getUfe(), masterValues == null ? null : masterValues.getTopMargin().getUfe(), 2, flag, 0x0004);
		readInheritedFormula(textBlock.getBottomMargin().getUfe(), masterValues == null ? null : masterValues.getBottomMargin().getUfe(), 3, flag, 0x0008);
		readInheritedFormula(textBlock.getVerticalAlign().getUfe(), masterValues == null ? null : masterValues.getVerticalAlign().getUfe(), 4, flag, 0x0010);
		readInheritedFormula(textBlock.getTextBkgnd().getUfe(), masterValues == null ? null : masterValues.getTextBkgnd().getUfe(), 5, flag, 0x0020);
		readInheritedFormula(textBlock.getDefaultTabStop().getUfe(), masterValues == null ? null : masterValues.getDefaultTabStop().getUfe(), 6, flag, 0x0040);
        readInheritedFormula(textBlock.getTextDirection().getUfe(), masterValues == null ? null : masterValues.getTextDirection().getUfe(), 10, flag, 0x400);
        readInheritedFormula(textBlock.getTextBkgndTrans().getUfe(), masterValues == null ? null : masterValues.getTextBkgndTrans().getUfe(), 11, flag, 0x0800);        
	}

	@Override
	protected void readSections() throws Exception 
	{
		initContext();
		readRightMargin();
		readTopMargin();
		readBottomMargin();
		readVerticalAlign();
		readTextBkgnd();
		readDefaultTabStop();
		readTextDirection();
		readTextBkgndTrans();
	}
	
	/**
	 * The choice runs in this order: the master's own text block if it is present and not default,
	 * else the master's text style chain; with no master, the shape's text style chain; else the
	 * style sheet's text style chain.
	 */
	private TextBlock createItems()
	{
		TextBlock result = null;
		if(getContextMasterShape() != null)
		{
			if(getContextMasterShape().getTextBlock() != null && !getContextMasterShape().getTextBlock().isDefault())
			{				
				result = getContextMasterShape().getTextBlock();
			}
			else 
			{
				result = findTextBlock(getContextMasterShape().getTextStyle());
			}
		}
		else if(getShapeContext().getShape() != null)
		{
			result = findTextBlock(this.getShapeContext().getShape().getTextStyle());
		}
		else if(getShapeContext().getStyleSheet() != null)
		{
			result = findTextBlock(this.getShapeContext().getStyleSheet().getTextStyle());
		}
		return result;
	}

	/**
	 * Follows each style's text style link until a non-default text block turns up; if every block
	 * is default, the last one seen is returned, and only a null start yields null.
	 */
	private TextBlock findTextBlock(StyleSheet startStyle)
	{
		TextBlock result = null;
		StyleSheet style = startStyle;
		while(style != null)
		{
			result = style.getTextBlock();
			if(!result.isDefault()) break;
			style = style.getTextStyle();
		}
		return result;
	}

	private void initContext() throws Exception 
	{
		// The left margin's unit byte is at offset 0 and its double at 1; the right, top and
		// bottom margins repeat the pattern at 9/10, 18/19 and 27/28.
		readUnit(textBlock.getLeftMargin().getUfe(), 0);
		readDouble(textBlock.getLeftMargin(), 1);
	}

	private void readRightMargin() throws Exception 
	{
		readUnit(textBlock.getRightMargin().getUfe(), 9);
		readDouble(textBlock.getRightMargin(), 10);
	}

	private void readTopMargin() throws Exception 
	{
		readUnit(textBlock.getTopMargin().getUfe(), 18);
		readDouble(textBlock.getTopMargin(), 19);
	}

	private void readBottomMargin() throws Exception 
	{
		readUnit(textBlock.getBottomMargin().getUfe(), 27);
		readDouble(textBlock.getBottomMargin(), 28);
	}

	private void readVerticalAlign()
	{
		// Masked to 0–255 so that bytes above 127 don't become negative.
		textBlock.getVerticalAlign().setValue(textBlockPropsData[36] & 0xFF);
	}

	private void readTextBkgnd()
	{
        int bkgnd = textBlockPropsData[37] & 0xFF;
        // A byte of 0–24 is stored as its decimal text, e.g. 3 becomes "3", and 255 as "255"; any
        // value from 25 to 254 means an explicit color is read from offset 38.
        if (bkgnd <= 24)
            textBlock.getTextBkgnd().setValue(Integer.toString(bkgnd));
        else if (bkgnd == 255)
            textBlock.getTextBkgnd().setValue("255");
        else
			readColor(textBlock.getTextBkgnd(), 38);
	}

	private void readDefaultTabStop() throws Exception
	{
		// The tab stop keeps the unit-then-double layout at 42/43.
		readUnit(textBlock.getDefaultTabStop().getUfe(), 42);
		readDouble(textBlock.getDefaultTabStop(), 43);
	}

	private void readTextDirection()
	{
		textBlock.getTextDirection().setValue(textBlockPropsData[63] & 0xFF);
	}

	private void readTextBkgndTrans()
	{
        // Byte 41 is converted by ValueConverter.byteToUnit before it is stored.
        textBlock.getTextBkgndTrans().setValue(ValueConverter.byteToUnit(textBlockPropsData[41]));
	}
}
