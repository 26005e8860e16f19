/*
 * Loads the fill cells of a Fill from a binary shape-sheet record held in data. readSections
 * stores the values from bytes 0 to 5: colour indexes through colorIndex for the foreground,
 * background and both shadow colours, and plain bytes for the two pattern cells. applyFormulas
 * then reads a formula for each of the same six cells, using byte 7 as the row. As a fallback it
 * uses a Fill inherited from the master shape or from a fill style chain.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;

class FillBinaryReader extends ShapeSheetRecord
{
	private Fill fill;
	private byte[] data;
	private int version;

	public FillBinaryReader(BinaryDocumentReader reader, Fill source, byte[] data) throws Exception
	{
		super(reader, data, source.getNode(), 8);
		this.fill = source;
		this.data = data;
		this.version = reader.getVersion();
	}

	@Override
	protected void applyFormulas() throws Exception
	{
		// Byte 7, masked to 0..255, is the row passed to every formula read.
		int row = data[7] & 255;
		// May be null when nothing supplies an inherited fill; each call then receives null in
		// place of an inherited formula.
		Fill fill = this.createItems();
		// Cells are numbered 0 to 5 in the same order as readSections, and each has its own bit in
		// the last argument: 1, 2, 4, 8, 16 and 32.
		this.readInheritedFormula(this.fill.getFillForegnd().getUfe(), fill == null ? null : fill.getFillForegnd().getUfe(), 0, row,
				1);
		this.readInheritedFormula(this.fill.getFillBkgnd().getUfe(), fill == null ? null : fill.getFillBkgnd().getUfe(), 1, row,
				2);
		this.readInheritedFormula(this.fill.getFillPattern().getUfe(), fill == null ? null : fill.getFillPattern().getUfe(), 2, row,
				4);
		this.readInheritedFormula(this.fill.getShdwForegnd().getUfe(), fill == null ? null : fill.getShdwForegnd().getUfe(), 3, row,
				8);
		this.readInheritedFormula(this.fill.getShdwBkgnd().getUfe(), fill == null ? null : fill.getShdwBkgnd().getUfe(), 4, row,
				16);
		this.readInheritedFormula(this.fill.getShdwPattern().getUfe(), fill == null ? null : fill.getShdwPattern().getUfe(), 5, row,
				32);
	}

	@Override
	protected void readSections()
	{
		this.initContext();
		this.applyFillBkgnd();
		this.applyFillPattern();
		this.applyShdwForegnd();
		this.applyShdwBkgnd();
		this.applyShdwPattern();
	}

	/**
	 * Picks the inherited fill: the master shape's own fill if it exists and is not default,
	 * otherwise the first non-default fill up the master's fill style chain. Without a master it
	 * uses the shape's fill style chain, and then the style sheet's.
	 */
	private Fill createItems()
	{
		Fill result = null;
		if (this.getContextMasterShape() != null)
		{
			if ((this.getContextMasterShape().getFill() != null)
					&& (!this.getContextMasterShape().getFill().isDefault()))
			{
				result = this.getContextMasterShape().getFill();
			}
			else
			{
				result = this.findFillInSheet(this.getContextMasterShape().getFillStyle());
			}
		}
		else if (this.getShapeContext().getShape() != null)
		{
			result = this.findFillInSheet(this.getShapeContext().getShape().getFillStyle());
		}
		else if (this.getShapeContext().getStyleSheet() != null)
		{
			result = this.findFillInSheet(this.getShapeContext().getStyleSheet().getFillStyle());
		}
		return result;
	}

	/**
	 * Follows getFillStyle links until it finds a non-default fill. If every fill is default, the
	 * last one checked is returned; the result is null only when sheet is null at the start.
	 */
	private Fill findFillInSheet(StyleSheet sheet)
	{
		Fill result = null;
		while (sheet != null)
		{
			result = sheet.getFill();
			if (!result.isDefault())
			{
				break;
			}
			sheet = sheet.getFillStyle();
		}
		return result;
	}

	private void initContext()
	{
		this.fill.getFillForegnd().setValue(colorIndex(data[0]));
	}

	private void applyFillBkgnd()
	{
		this.fill.getFillBkgnd().setValue(colorIndex(data[1]));
	}

	private void applyFillPattern()
	{
		this.readByte(this.fill.getFillPattern(), 2);
	}

	private void applyShdwForegnd()
	{
		this.fill.getShdwForegnd().setValue(colorIndex(this.getData()[3]));
	}

	private void applyShdwBkgnd()
	{
		this.fill.getShdwBkgnd().setValue(colorIndex(this.getData()[4]));
	}

	private void applyShdwPattern()
	{
		this.readByte(this.fill.getShdwPattern(), 5);
	}
}
