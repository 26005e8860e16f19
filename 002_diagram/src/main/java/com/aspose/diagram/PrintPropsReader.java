/*
 * Decodes a binary print-properties chunk into the PrintProps cells of one node. readSections
 * reads fixed offsets in order: four margins as unit-plus-double pairs, two scale doubles, two
 * page counts as shorts, flag bits and an orientation byte, then paper kind and source as shorts.
 * applyFormulas then reads a formula for each of the same cells by cell index.
 */
package com.aspose.diagram;

class PrintPropsReader extends ShapeSheetRecord
{
	private PrintProps printProps;
	private byte[] printPropsData;

	public PrintPropsReader(BinaryDocumentReader reader, PrintProps printProps, Chunk chunk) throws Exception
	{
		super(reader, chunk.getData(), printProps.getNode(), 0x48);
		this.printProps = printProps;
		this.printPropsData = chunk.getData();
	}

	@Override
	protected void applyFormulas() throws Exception
	{
		// Cell indices run 0 to 11, then continue at 0x10 to 0x12; indices 12 to 15 are not read
		// for these props.
		readFormula(printProps.getPageLeftMargin().getUfe(), 0);
		readFormula(printProps.getPageRightMargin().getUfe(), 1);
		readFormula(printProps.getPageTopMargin().getUfe(), 2);
		readFormula(printProps.getPageBottomMargin().getUfe(), 3);
		readFormula(printProps.getScaleX().getUfe(), 4);
		readFormula(printProps.getScaleY().getUfe(), 5);
		readFormula(printProps.getPagesX().getUfe(), 6);
		readFormula(printProps.getPagesY().getUfe(), 7);
		readFormula(printProps.getCenterX().getUfe(), 8);
		readFormula(printProps.getCenterY().getUfe(), 9);
		readFormula(printProps.getOnPage().getUfe(), 10);
		readFormula(printProps.getPrintGrid().getUfe(), 11);
		readFormula(printProps.getPrintPageOrientation().getUfe(), 0x10);
		readFormula(printProps.getPaperKind().getUfe(), 0x11);
		readFormula(printProps.getPaperSource().getUfe(), 0x12);
	}

	@Override
	protected void readSections() throws Exception
	{
		// The first two steps are the left and right margins, which come before the top margin in
		// the chunk.
		createItems();
		initContext();
		readPageTopMargin();
		readPageBottomMargin();
		readScaleX();
		readScaleY();
		readPagesX();
		readPagesY();
		readCenterX();
		readCenterY();
		readOnPage();
		readPrintGrid();
		readPrintPageOrientation();
		readPaperKind();
		readPaperSource();
	}

	private void createItems() throws Exception
	{
		// Left margin: unit byte at 0 and double at 1; each margin pair spans 9 bytes, so the
		// right margin starts at 9, the top at 0x12 and the bottom at 0x1b.
		this.readUnit(this.printProps.getPageLeftMargin().getUfe(), 0);
		this.readDouble(this.printProps.getPageLeftMargin(), 1);
	}

	private void initContext() throws Exception
	{
		this.readUnit(this.printProps.getPageRightMargin().getUfe(), 9);
		this.readDouble(this.printProps.getPageRightMargin(), 10);
	}

	private void readPageTopMargin() throws Exception
	{
		this.readUnit(this.printProps.getPageTopMargin().getUfe(), 0x12);
		this.readDouble(this.printProps.getPageTopMargin(), 0x13);
	}

	private void readPageBottomMargin() throws Exception
	{
		this.readUnit(this.printProps.getPageBottomMargin().getUfe(), 0x1b);
		this.readDouble(this.printProps.getPageBottomMargin(), 0x1c);
	}

	private void readScaleX() throws Exception
	{
		// Scale values are bare doubles at 0x24 and 0x2c, eight bytes apart, right after the
		// bottom margin's double ends.
		this.readDouble(this.printProps.getScaleX(), 0x24);
	}

	private void readScaleY() throws Exception
	{
		this.readDouble(this.printProps.getScaleY(), 0x2c);
	}

	private void readPagesX() throws Exception
	{
		// Page counts are shorts at 0x34 and 0x36, two bytes each.
		this.readShort(this.printProps.getPagesX(), 0x34);
	}

	private void readPagesY() throws Exception
	{
		this.readShort(this.printProps.getPagesY(), 0x36);
	}

	private void readCenterX()
	{
		// Byte 0x38 holds four flags in bits 0 to 3 (CenterX, CenterY, OnPage, PrintGrid); a
		// cleared bit stores 1 and a set bit stores 2, so 0x09 gives CenterX 2, CenterY 1, OnPage
		// 1 and PrintGrid 2.
		int num = (this.printPropsData[0x38] & 0xff) & 1;
		this.printProps.getCenterX().setValue(num == 0 ? 1 : 2);
	}

	private void readCenterY()
	{
		int num = (this.printPropsData[0x38] & 0xff) & 2;
		this.printProps.getCenterY().setValue(num == 0 ? 1 : 2);
	}

	private void readOnPage()
	{
		int num = (this.printPropsData[0x38] & 0xff) & 4;
		this.printProps.getOnPage().setValue(num == 0 ? 1 : 2);
	}

	private void readPrintGrid()
	{
		int num = (this.printPropsData[0x38] & 0xff) & 8;
		this.printProps.getPrintGrid().setValue(num == 0 ? 1 : 2);
	}

	private void readPrintPageOrientation()
	{
		// Orientation is the unsigned byte right after the flag byte.
		this.printProps.getPrintPageOrientation().setValue(this.printPropsData[0x39] & 0xff);
	}

	private void readPaperKind() throws Exception
	{
		this.readShort(this.printProps.getPaperKind(), 0x3a);
	}

	private void readPaperSource() throws Exception
	{
		// Paper source sits at 60 (0x3c), two bytes after the paper-kind short at 0x3a.
		this.readShort(this.printProps.getPaperSource(), 60);
	}
}
