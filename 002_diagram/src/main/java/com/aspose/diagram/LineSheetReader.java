package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;

	/**
	* Shape Sheet Reader for the Line Section
	*/
class LineSheetReader extends ShapeSheetRecord {
	// set in the constructor
	private Line line;
	private byte[] lineSheetData;
	private int version;

	/**
	 * Creates the reader for a line record.
	 * @param reader - document reader
	 * @param line - line to fill
	 * @param strData58 - raw record
	 */
	public LineSheetReader(BinaryDocumentReader reader, Line line, byte[] strData58) 
			throws Exception
	{
		super(reader, strData58, line.getNode(), 35);
		
		this.line = line;
		this.lineSheetData = strData58;
		this.version = reader.getVersion();		
	}
	
	/**
	 * Translates the line raw record into binary sections 
	 */
	@Override
	protected void readSections() throws Exception
	{
		readLineWeight();
		readLineColor();
		readLinePattern();
		readRounding();
		readEndArrowSize();
		readBeginArrow();
		readEndArrow();
		readLineCap();
		readBeginArrowSize();
		readLineColorTrans();
	}
	
	/**
	 * Applies the indexed formulas 
	 */
	@Override
	protected void applyFormulas() throws Exception
	{
		int flags = ByteReader.toInt32(lineSheetData, 31);
		
		// Line inherited from the master shape or the style sheets
		Line parentLine = findParentLine();
		
		readInheritedFormula(line.getLineWeight().getUfe(), parentLine == null ? 
				null : parentLine.getLineWeight().getUfe(), 0, flags, 1);
		
		readInheritedFormula(line.getLineColor().getUfe(), parentLine == null ? 
				null : parentLine.getLineColor().getUfe(), 1, flags, 2);

		readInheritedFormula(line.getLinePattern().getUfe(), parentLine == null ? 
				null : parentLine.getLinePattern().getUfe(), 2, flags, 4);
		
		readInheritedFormula(line.getRounding().getUfe(), parentLine == null ? 
				null : parentLine.getRounding().getUfe(), 3, flags, 8);
		
		readInheritedFormula(line.getEndArrowSize().getUfe(), parentLine == null ? 
				null : parentLine.getEndArrowSize().getUfe(), 4, flags, 16);

		readInheritedFormula(line.getBeginArrow().getUfe(), parentLine == null ? 
				null : parentLine.getBeginArrow().getUfe(), 5, flags, 32);
		
		readInheritedFormula(line.getEndArrow().getUfe(), parentLine == null ? 
				null : parentLine.getEndArrow().getUfe(), 6, flags, 64);
		
		readInheritedFormula(line.getLineCap().getUfe(), parentLine == null ? 
				null : parentLine.getLineCap().getUfe(), 7, flags, 128);
		
		readInheritedFormula(line.getBeginArrowSize().getUfe(), parentLine == null ? 
				null : parentLine.getBeginArrowSize().getUfe(), 8, flags, 256);
		readInheritedFormula(line.getLineColorTrans().getUfe(), parentLine == null ? 
				null : parentLine.getLineColorTrans().getUfe(), 9, flags, 512);

	}
	
	/**
	 * Finds the line inherited from the master shape or the style sheets
	 * @return Shape Line
	 */
	private Line findParentLine()
	{
		Line result = null;
		
		if (getContextMasterShape() != null)
		{
			if (getContextMasterShape().getLine().isDefault())
			result = findLineInStyle(getContextMasterShape().getLineStyle());
			else
			result = getContextMasterShape().getLine();
		}
		else if (getShapeContext().getShape() != null)
		{
			result = findLineInStyle(getShapeContext().getShape().getLineStyle());
		}
		else if (getShapeContext().getStyleSheet() != null)
		{
			result = findLineInStyle(getShapeContext().getStyleSheet().getLineStyle());
		}
	
		return result;
	}

	/**
	 * Find Line in the Style Sheet 
	 * @param styleSheet -  Style Sheet
	 * @return Line Object
	 */
	private Line findLineInStyle(StyleSheet styleSheet)
	{
		Line result = null;
		StyleSheet style = styleSheet;
		
		while (style != null)
		{
			result = style.getLine();
			if (!result.isDefault())
				break;
			style = style.getLineStyle();
		}

		return result;
	}
	
	/**
	 * Reads the line weight.
	 * @throws Exception 
	 */
	private void readLineWeight() throws Exception
	{
		readDouble(line.getLineWeight(), 1);
	}

	// Versions up to 6 keep the color in a single byte
	private void readLineColor()
	{
		if (version <= 6)
			line.getLineColor().setValue(ByteUtil.formatInt(lineSheetData[9]));
		else
			readColor(line.getLineColor(), 10);
	}
	
	private void readLinePattern()
	{
		line.getLinePattern().setValue(lineSheetData[10] & 0xFF);
	}
	
	private void readRounding() throws Exception 
	{
	  readDouble(line.getRounding(), 12);
	}
	
	private void readEndArrowSize()
	{
	  line.getEndArrowSize().setValue(lineSheetData[20] & 0xFF);
	}

	private void readBeginArrow()
	{
		readByte(line.getBeginArrow(), 21);
	}
	
	private void readEndArrow()
	{
		readByte(line.getEndArrow(), 22);
	}
	
	private void readLineCap()
	{
		readInt(line.getLineCap(), 23);
	}
	
	private void readBeginArrowSize()
	{
	  line.getBeginArrowSize().setValue(lineSheetData[28] & 0xFF);
	}
	
	// Up to version 6 the record holds the color as its index at byte 9 and no transparency;
	// later ones hold the transparency at byte 13, after the color bytes
	private void readLineColorTrans()
	{
	  line.getLineColorTrans().setValue(version <= 6 ? 0 : ValueConverter.byteToUnit(lineSheetData[13]));
	}
	
}
