package com.aspose.diagram;

/**
 * Writes a PrintProps instance as shape sheet cells through an XmlWriter.
 */
class PrintPropsWriter
{
	PrintPropsWriter(PrintProps pp, XmlWriter w)
	{
		this.props = pp;
		this.writer = w;
	}

	private PrintProps props;

	private XmlWriter writer;

	/**
	 * Writes all printing properties.
	 * 
	 * @throws Exception
	 */
	void writeAll() throws Exception
	{
		// Cells are written in the same order as the names in PrintPropsHandler's property index.
		// Keep both in step when adding a property.
		writePageLeftMargin();
		writePageRightMargin();
		writePageTopMargin();
		writePageBottomMargin();
		writeScaleX();
		writeScaleY();
		writePagesX();
		writePagesY();
		writeCenterX();
		writeCenterY();
		writeOnPage();
		writePrintGrid();
		writePrintPageOrientation();
		writePaperKind();
		writePaperSource();
	}

	/**
	 * writes page left margin
	 * 
	 * @throws Exception
	 */
	void writePageLeftMargin() throws Exception
	{
		writer.writeDoubleCell("PageLeftMargin", props.getPageLeftMargin());
	}

	/**
	 * writes page right margin
	 * 
	 * @throws Exception
	 */
	void writePageRightMargin() throws Exception
	{
		writer.writeDoubleCell("PageRightMargin", props.getPageRightMargin());
	}

	/**
	 * writes page top margin
	 * 
	 * @throws Exception
	 */
	void writePageTopMargin() throws Exception
	{
		writer.writeDoubleCell("PageTopMargin", props.getPageTopMargin());
	}

	/**
	 * writes page bottom margin
	 * 
	 * @throws Exception
	 */
	void writePageBottomMargin() throws Exception
	{
		writer.writeDoubleCell("PageBottomMargin", props.getPageBottomMargin());
	}

	/**
	 * writes scale X
	 * 
	 * @throws Exception
	 */
	void writeScaleX() throws Exception
	{
		writer.writeDoubleCell("ScaleX", props.getScaleX());
	}

	/**
	 * writes scale Y
	 * 
	 * @throws Exception
	 */
	void writeScaleY() throws Exception
	{
		writer.writeDoubleCell("ScaleY", props.getScaleY());
	}

	/**
	 * writes pages X
	 * 
	 * @throws Exception
	 */
	void writePagesX() throws Exception
	{
		// Page counts, paper kind and paper source are written as int value cells. Margins, scales
		// and centering are written as double cells.
		writer.writeIntValueCell("PagesX", props.getPagesX());
	}

	/**
	 * Writes pages y
	 * 
	 * @throws Exception
	 */
	void writePagesY() throws Exception
	{
		writer.writeIntValueCell("PagesY", props.getPagesY());
	}

	/**
	 * Writes center X
	 * 
	 * @throws Exception
	 */
	void writeCenterX() throws Exception
	{
		writer.writeDoubleCell("CenterX", props.getCenterX());
	}

	/**
	 * Writes center Y
	 * 
	 * @throws Exception
	 */
	void writeCenterY() throws Exception
	{
		writer.writeDoubleCell("CenterY", props.getCenterY());
	}

	/**
	 * writes on page
	 * 
	 * @throws Exception
	 */
	void writeOnPage() throws Exception
	{
		// OnPage and PrintGrid are the only boolean cells in this set.
		writer.writeBoolCell("OnPage", props.getOnPage());
	}

	/**
	 * Writes print grid
	 * 
	 * @throws Exception
	 */
	void writePrintGrid() throws Exception
	{
		writer.writeBoolCell("PrintGrid", props.getPrintGrid());
	}

	/**
	 * Writes print page orientation
	 * 
	 * @throws Exception
	 */
	void writePrintPageOrientation() throws Exception
	{
		// Orientation is the one cell here that passes its formula part and its value separately.
		writer.writeIntCell("PrintPageOrientation", props.getPrintPageOrientation().getUfe(), props.getPrintPageOrientation().getValue());
	}

	/**
	 * Writes paper kind
	 * 
	 * @throws Exception
	 */
	void writePaperKind() throws Exception
	{
		writer.writeIntValueCell("PaperKind", props.getPaperKind());
	}

	/**
	 * writes paper source
	 * 
	 * @throws Exception
	 */
	void writePaperSource() throws Exception
	{
		writer.writeIntValueCell("PaperSource", props.getPaperSource());
	}
}
