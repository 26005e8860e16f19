/*
 * Decodes a binary page-layout chunk into the PageLayout cells of one node. readSections pulls raw
 * values from fixed offsets of the chunk bytes: flag bits from byte 0, single bytes for enumerated
 * settings, and unit-plus-double pairs for distances. applyFormulas then reads each cell's formula
 * and passes the matching cell from the inherited style layout when one is found. Both methods
 * read the same byte array that the constructor also hands to the base class, so they need a chunk
 * long enough for every offset used, up to the 4-byte mask at 0x8a.
 */
package com.aspose.diagram;

class PageLayoutReader extends ShapeSheetRecord
{
	private PageLayout pageLayout;
	private byte[] pageLayoutData;

	public PageLayoutReader(BinaryDocumentReader reader, PageLayout pageLayout, Chunk chunk) throws Exception
	{
		// The chunk bytes go both to the base reader and into pageLayoutData, so the direct byte
		// reads below and the base readUnit/readDouble calls see the same data.
		super(reader, chunk.getData(), pageLayout.getNode(), 144);
		this.pageLayout = pageLayout;
		this.pageLayoutData = chunk.getData();
	}

	@Override
	protected void applyFormulas() throws Exception
	{
		// The 4-byte mask at offset 0x8a is read once and shared by every readInheritedFormula
		// call below, each of which is given its own bit of it.
		int bitmask = ByteReader.readInt(this.pageLayoutData, 0x8a);
		// The inherited layout is resolved once, before the formula calls; when it is null each
		// call gets a null inherited cell through the ternaries.
		PageLayout shapePageLayout = createItems();
		// Each call passes a cell index and a mask equal to 1 shifted left by that index, for
		// example index 8 with 256 or index 21 with 0x200000; indices 5 to 7 are not read.
		this.readInheritedFormula(pageLayout.getResizePage().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getResizePage().getUfe(), 0, bitmask, 1);
		this.readInheritedFormula(pageLayout.getEnableGrid().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getEnableGrid().getUfe(), 1, bitmask, 2);
		this.readInheritedFormula(pageLayout.getDynamicsOff().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getDynamicsOff().getUfe(), 2, bitmask, 4);
		this.readInheritedFormula(pageLayout.getCtrlAsInput().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getCtrlAsInput().getUfe(), 3, bitmask, 8);
		this.readInheritedFormula(pageLayout.getAvoidPageBreaks().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getAvoidPageBreaks().getUfe(), 4, bitmask, 16);
		this.readInheritedFormula(pageLayout.getPlaceStyle().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getPlaceStyle().getUfe(), 8, bitmask, 256);
		this.readInheritedFormula(pageLayout.getRouteStyle().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getRouteStyle().getUfe(), 9, bitmask, 512);
		this.readInheritedFormula(pageLayout.getPlaceDepth().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getPlaceDepth().getUfe(), 10, bitmask, 1024);
		this.readInheritedFormula(pageLayout.getPlowCode().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getPlowCode().getUfe(), 11, bitmask, 2048);
		this.readInheritedFormula(pageLayout.getLineJumpCode().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getLineJumpCode().getUfe(), 12, bitmask, 4096);
		this.readInheritedFormula(pageLayout.getLineJumpStyle().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getLineJumpStyle().getUfe(), 13, bitmask, 8192);
		this.readInheritedFormula(pageLayout.getPageLineJumpDirX().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getPageLineJumpDirX().getUfe(), 14, bitmask, 16384);
		this.readInheritedFormula(pageLayout.getPageLineJumpDirY().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getPageLineJumpDirY().getUfe(), 15, bitmask, 32768);
		this.readInheritedFormula(pageLayout.getLineToNodeX().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getLineToNodeX().getUfe(), 16, bitmask, 65536);
		this.readInheritedFormula(pageLayout.getLineToNodeY().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getLineToNodeY().getUfe(), 17, bitmask, 131072);
		this.readInheritedFormula(pageLayout.getBlockSizeX().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getBlockSizeX().getUfe(), 18, bitmask, 262144);
		this.readInheritedFormula(pageLayout.getBlockSizeY().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getBlockSizeY().getUfe(), 19, bitmask, 524288);
		this.readInheritedFormula(pageLayout.getAvenueSizeX().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getAvenueSizeX().getUfe(), 20, bitmask, 1048576);
		this.readInheritedFormula(pageLayout.getAvenueSizeY().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getAvenueSizeY().getUfe(), 21, bitmask, 0x200000);
		this.readInheritedFormula(pageLayout.getLineToLineX().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getLineToLineX().getUfe(), 22, bitmask, 4194304);
		this.readInheritedFormula(pageLayout.getLineToLineY().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getLineToLineY().getUfe(), 23, bitmask, 0x800000);
		this.readInheritedFormula(pageLayout.getLineJumpFactorX().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getLineJumpFactorX().getUfe(), 24, bitmask, 16777216);
		this.readInheritedFormula(pageLayout.getLineJumpFactorY().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getLineJumpFactorY().getUfe(), 25, bitmask, 33554432);
		this.readInheritedFormula(pageLayout.getLineAdjustFrom().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getLineAdjustFrom().getUfe(), 26, bitmask, 67108864);
		this.readInheritedFormula(pageLayout.getLineAdjustTo().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getLineAdjustTo().getUfe(), 27, bitmask, 0x8000000);
		this.readInheritedFormula(pageLayout.getPlaceFlip().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getPlaceFlip().getUfe(), 28, bitmask, 268435456);
		this.readInheritedFormula(pageLayout.getLineRouteExt().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getLineRouteExt().getUfe(), 29, bitmask, 0x20000000);
		this.readInheritedFormula(pageLayout.getPageShapeSplit().getUfe(),
				shapePageLayout == null ? null : shapePageLayout.getPageShapeSplit().getUfe(), 30, bitmask, 0x40000000);
	}

	@Override
	protected void readSections() throws Exception
	{
		// ResizePage is read first and AvoidPageBreaks last, although both come from bits of byte
		// 0, because each step reads a fixed offset instead of advancing a cursor.
		initContext();
		readEnableGrid();
		readDynamicsOff();
		readCtrlAsInput();
		readPlaceStyle();
		readRouteStyle();
		readPlaceDepth();
		readPlowCode();
		readLineJumpCode();
		readLineJumpStyle();
		readPageLineJumpDirX();
		readPageLineJumpDirY();
		readLineToNodeX();
		readLineToNodeY();
		readBlockSizeX();
		readBlockSizeY();
		readAvenueSizeX();
		readAvenueSizeY();
		readLineToLineX();
		readLineToLineY();
		readLineJumpFactorX();
		readLineJumpFactorY();
		readLineAdjustFrom();
		readLineAdjustTo();
		readPlaceFlip();
		readLineRouteExt();
		readPageShapeSplit();
		readAvoidPageBreaks();
	}

	// Page layout inherited through the fill style chain of the first available master.
	private PageLayout createItems()
	{
		PageLayout styleLayout = null;
		// A shape in the context takes precedence over a style sheet; with neither, the result is
		// null and applyFormulas passes no inherited cells.
		if (getShapeContext().getShape() != null)
		{
			styleLayout = finialize(getShapeContext().getShape().getFillStyle());
		}
		else if (getShapeContext().getStyleSheet() != null)
		{
			styleLayout = finialize(getShapeContext().getStyleSheet().getFillStyle());
		}
		return styleLayout;
	}

	private PageLayout finialize(StyleSheet styleSheet)
	{
		PageLayout resultPageLayout = null;
		// Walks the fill-style chain and stops at the first non-default layout; if every layout in
		// the chain is default, the last one visited is returned, and null only when the starting
		// sheet is null.
		while (styleSheet != null)
		{
			resultPageLayout = styleSheet.getPageLayout();
			if (!resultPageLayout.isDefault())
				break;
			styleSheet = styleSheet.getFillStyle();
		}
		return resultPageLayout;
	}

	private void initContext()
	{
		// Bit 0 of byte 0 selects ResizePage: a cleared bit stores 1 and a set bit stores 2.
		int num = this.pageLayoutData[0] & 0xff;
		this.pageLayout.getResizePage().setValue((num & 1) == 0 ? 1 : 2);
	}

	private void readEnableGrid()
	{
		// Bit 1 of byte 0; for byte 0 = 0x05 this gives EnableGrid 1, while DynamicsOff (bit 2)
		// gets 2 and CtrlAsInput (bit 3) gets 1.
		int num = ((this.pageLayoutData[0] & 0xff) & 2);
		this.pageLayout.getEnableGrid().setValue(num == 0 ? 1 : 2);
	}

	private void readDynamicsOff()
	{
		int num = ((this.pageLayoutData[0] & 0xff) & 4);
		this.pageLayout.getDynamicsOff().setValue(num == 0 ? 1 : 2);
	}

	private void readCtrlAsInput()
	{
		int num = ((this.pageLayoutData[0] & 0xff) & 8);
		this.pageLayout.getCtrlAsInput().setValue(num == 0 ? 1 : 2);
	}

	private void readPlaceStyle()
	{
		// Masking with 0xff reads the byte as unsigned 0 to 255, so a stored 0xF0 becomes 240, not
		// -16.
		this.pageLayout.getPlaceStyle().setValue(this.pageLayoutData[1] & 0xff);
	}

	private void readRouteStyle()
	{
		this.pageLayout.getRouteStyle().setValue(this.pageLayoutData[2] & 0xff);
	}

	private void readPlaceDepth()
	{
		this.pageLayout.getPlaceDepth().setValue(this.pageLayoutData[3] & 0xff);
	}

	private void readPlowCode()
	{
		// PlowCode goes through the base readInt at offset 4 instead of a direct byte read like
		// its neighbours.
		this.readInt(this.pageLayout.getPlowCode(), 4);
	}

	private void readLineJumpCode()
	{
		this.pageLayout.getLineJumpCode().setValue(this.pageLayoutData[5] & 0xff);
	}

	private void readLineJumpStyle()
	{
		this.pageLayout.getLineJumpStyle().setValue(this.pageLayoutData[6] & 0xff);
	}

	private void readPageLineJumpDirX()
	{
		this.pageLayout.getPageLineJumpDirX().setValue(this.pageLayoutData[7] & 0xff);
	}

	private void readPageLineJumpDirY()
	{
		this.pageLayout.getPageLineJumpDirY().setValue(this.pageLayoutData[8] & 0xff);
	}

	private void readLineToNodeX() throws Exception
	{
		// Distances are stored as a unit byte followed by an 8-byte double, so each pair takes 9
		// bytes: 9/10, 18/19, 27/28 and so on up to 0x48/0x49.
		this.readUnit(this.pageLayout.getLineToNodeX().getUfe(), 9);
		this.readDouble(this.pageLayout.getLineToNodeX(), 10);
	}

	private void readLineToNodeY() throws Exception
	{
		this.readUnit(this.pageLayout.getLineToNodeY().getUfe(), 18);
		this.readDouble(this.pageLayout.getLineToNodeY(), 19);
	}

	private void readBlockSizeX() throws Exception
	{
		this.readUnit(this.pageLayout.getBlockSizeX().getUfe(), 27);
		this.readDouble(this.pageLayout.getBlockSizeX(), 28);
	}

	private void readBlockSizeY() throws Exception
	{
		this.readUnit(this.pageLayout.getBlockSizeY().getUfe(), 36);
		this.readDouble(this.pageLayout.getBlockSizeY(), 37);
	}

	private void readAvenueSizeX() throws Exception
	{
		this.readUnit(this.pageLayout.getAvenueSizeX().getUfe(), 45);
		this.readDouble(this.pageLayout.getAvenueSizeX(), 46);
	}

	private void readAvenueSizeY() throws Exception
	{
		this.readUnit(this.pageLayout.getAvenueSizeY().getUfe(), 54);
		this.readDouble(this.pageLayout.getAvenueSizeY(), 55);
	}

	private void readLineToLineX() throws Exception
	{
		this.readUnit(this.pageLayout.getLineToLineX().getUfe(), 0x3f);
		this.readDouble(this.pageLayout.getLineToLineX(), 64);
	}

	private void readLineToLineY() throws Exception
	{
		this.readUnit(this.pageLayout.getLineToLineY().getUfe(), 0x48);
		this.readDouble(this.pageLayout.getLineToLineY(), 0x49);
	}

	private void readLineJumpFactorX() throws Exception
	{
		// The two jump factors are bare doubles with no unit byte, at 0x51 and 89, eight bytes
		// apart, ending just before the single bytes at 0x61.
		this.readDouble(this.pageLayout.getLineJumpFactorX(), 0x51);
	}

	private void readLineJumpFactorY() throws Exception
	{
		this.readDouble(this.pageLayout.getLineJumpFactorY(), 89);
	}

	private void readLineAdjustFrom()
	{
		// Offsets 0x61 to 100 each hold one unsigned byte for a separate cell.
		this.pageLayout.getLineAdjustFrom().setValue(this.pageLayoutData[0x61] & 0xff);
	}

	private void readLineAdjustTo()
	{
		this.pageLayout.getLineAdjustTo().setValue(this.pageLayoutData[0x62] & 0xff);
	}

	private void readPlaceFlip()
	{
		this.pageLayout.getPlaceFlip().setValue(this.pageLayoutData[0x63] & 0xff);
	}

	private void readLineRouteExt()
	{
		this.pageLayout.getLineRouteExt().setValue(this.pageLayoutData[100] & 0xff);
	}

	private void readPageShapeSplit()
	{
		// PageShapeSplit comes right after the last single-byte field and is read through the base
		// readInt.
		this.readInt(this.pageLayout.getPageShapeSplit(), 101);
	}

	private void readAvoidPageBreaks()
	{
		// Bit 4 (0x10) of byte 0 gives AvoidPageBreaks, with the same 1-for-clear, 2-for-set
		// mapping as the other byte-0 flags.
		int num = (this.pageLayoutData[0] & 0xff) & 0x10;
		this.pageLayout.getAvoidPageBreaks().setValue(num == 0 ? 1 : 2);
	}
}
