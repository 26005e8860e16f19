/*
 * Loads and saves fifteen PrintProps cells: margins, scale, page counts, centring, on-page and
 * grid flags, orientation, and paper settings. init registers a load and save handler pair for
 * each cell name. finish reads element names and dispatches each one through the PerfectHashIndex
 * to its load method. writeContent writes all fifteen in a fixed order. The Del attribute is read
 * in loadBody and written in beforeWrite, so it travels as an attribute rather than as a cell.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class PrintPropsSection extends AbstractValueIO
{
	/**
	 * Target object; each load method fills one of its cells and each save method writes one.
	 */
	private PrintProps props;
	/**
	 * Maps each cell name to its position in the array, which is the case number used in finish.
	 */
	private static final PerfectHashIndex propertyNames;
	static
	{
		// This order must match the cases in finish, from index 0 for PageLeftMargin to 14 for
		// PaperSource; reordering it sends names to the wrong load method.
		String[] stringValues = { "PageLeftMargin", "PageRightMargin", "PageTopMargin", "PageBottomMargin", "ScaleX", "ScaleY", "PagesX", "PagesY", "CenterX", "CenterY", "OnPage", "PrintGrid", "PrintPageOrientation", "PaperKind", "PaperSource" };
		propertyNames = new com.aspose.diagram.lookup.PerfectHashIndex(stringValues);

	}

	public PrintPropsSection(PrintProps props, BinaryRecordBase context) throws Exception
	{
		super(props.getNode(), context);
		this.props = props;
	}

	@Override
	protected void init() throws Exception
	{
		// Each name gets a load handler first and a save handler second, both given by method name
		// as a string.
		getHandlers().register("PageLeftMargin", new ElementHandler[] { new ElementHandler(this, "LoadPageLeftMargin"), new ElementHandler(this, "SavePageLeftMargin") });
		getHandlers().register("PageRightMargin", new ElementHandler[] { new ElementHandler(this, "LoadPageRightMargin"), new ElementHandler(this, "SavePageRightMargin") });
		getHandlers().register("PageTopMargin", new ElementHandler[] { new ElementHandler(this, "LoadPageTopMargin"), new ElementHandler(this, "SavePageTopMargin") });
		getHandlers().register("PageBottomMargin", new ElementHandler[] { new ElementHandler(this, "LoadPageBottomMargin"), new ElementHandler(this, "SavePageBottomMargin") });
		getHandlers().register("ScaleX", new ElementHandler[] { new ElementHandler(this, "LoadScaleX"), new ElementHandler(this, "SaveScaleX") });
		getHandlers().register("ScaleY", new ElementHandler[] { new ElementHandler(this, "LoadScaleY"), new ElementHandler(this, "SaveScaleY") });
		getHandlers().register("PagesX", new ElementHandler[] { new ElementHandler(this, "LoadPagesX"), new ElementHandler(this, "SavePagesX") });
		getHandlers().register("PagesY", new ElementHandler[] { new ElementHandler(this, "LoadPagesY"), new ElementHandler(this, "SavePagesY") });
		getHandlers().register("CenterX", new ElementHandler[] { new ElementHandler(this, "LoadCenterX"), new ElementHandler(this, "SaveCenterX") });
		getHandlers().register("CenterY", new ElementHandler[] { new ElementHandler(this, "LoadCenterY"), new ElementHandler(this, "SaveCenterY") });
		getHandlers().register("OnPage", new ElementHandler[] { new ElementHandler(this, "LoadOnPage"), new ElementHandler(this, "SaveOnPage") });
		getHandlers().register("PrintGrid", new ElementHandler[] { new ElementHandler(this, "LoadPrintGrid"), new ElementHandler(this, "SavePrintGrid") });
		getHandlers().register("PrintPageOrientation", new ElementHandler[] { new ElementHandler(this, "LoadPrintPageOrientation"), new ElementHandler(this, "SavePrintPageOrientation") });
		getHandlers().register("PaperKind", new ElementHandler[] { new ElementHandler(this, "LoadPaperKind"), new ElementHandler(this, "SavePaperKind") });
		getHandlers().register("PaperSource", new ElementHandler[] { new ElementHandler(this, "LoadPaperSource"), new ElementHandler(this, "SavePaperSource") });

	}

	@Override
	protected void finish() throws Exception
	{
		// Reused cursor; the loop runs while readTextUntil returns true, and each pass looks up
		// the name the cursor holds.
		ElementCursor tv2 = new ElementCursor();
		while (getReader().readTextUntil(tv2, "PrintProps"))
		{

			// Any index outside 0 to 14 matches no case, so that element is skipped.
			switch (propertyNames.indexOf(tv2.getValue()))
			{

				case 0:
					loadPageLeftMargin();
					break;

				case 1:
					loadPageRightMargin();
					break;

				case 2:
					loadPageTopMargin();
					break;

				case 3:
					loadPageBottomMargin();
					break;

				case 4:
					loadScaleX();
					break;

				case 5:
					loadScaleY();
					break;

				case 6:
					loadPagesX();
					break;

				case 7:
					loadPagesY();
					break;

				case 8:
					loadCenterX();
					break;

				case 9:
					loadCenterY();
					break;

				case 10:
					loadOnPage();
					break;

				case 11:
					loadPrintGrid();
					break;

				case 12:
					loadPrintPageOrientation();
					break;

				case 13:
					loadPaperKind();
					break;

				case 14:
					loadPaperSource();
					break;

			}
		}
	}

	@Override
	protected void writeContent() throws Exception
	{
		// Writes all fifteen cells in the same order as the name table, each under its own element
		// name.
		savePageLeftMargin("PageLeftMargin");
		savePageRightMargin("PageRightMargin");
		savePageTopMargin("PageTopMargin");
		savePageBottomMargin("PageBottomMargin");
		saveScaleX("ScaleX");
		saveScaleY("ScaleY");
		savePagesX("PagesX");
		savePagesY("PagesY");
		saveCenterX("CenterX");
		saveCenterY("CenterY");
		saveOnPage("OnPage");
		savePrintGrid("PrintGrid");
		savePrintPageOrientation("PrintPageOrientation");
		savePaperKind("PaperKind");
		savePaperSource("PaperSource");
	}

	@Override
	protected void loadBody()
	{
		// The current Del value is passed as the default, so it stays unchanged when the attribute
		// is absent.
		props.setDel(getReader().getIntAttribute("Del", props.getDel()));
	}

	@Override
	protected void beforeWrite() throws Exception
	{
		getWriter().writeIntAttribute("Del", props.getDel());
	}

	/**
	 * PagesX, PagesY, PaperKind and PaperSource are read as integers, OnPage and PrintGrid as
	 * booleans, and the remaining cells as doubles.
	 */
	public void loadPageLeftMargin() throws Exception
	{
		readDoubleValue(props.getPageLeftMargin());
	}

	public void loadPageRightMargin() throws Exception
	{
		readDoubleValue(props.getPageRightMargin());
	}

	public void loadPageTopMargin() throws Exception
	{
		readDoubleValue(props.getPageTopMargin());
	}

	public void loadPageBottomMargin() throws Exception
	{
		readDoubleValue(props.getPageBottomMargin());
	}

	public void loadScaleX() throws Exception
	{
		readDoubleValue(props.getScaleX());
	}

	public void loadScaleY() throws Exception
	{
		readDoubleValue(props.getScaleY());
	}

	public void loadPagesX() throws Exception
	{
		readIntValue(props.getPagesX());
	}

	public void loadPagesY() throws Exception
	{
		readIntValue(props.getPagesY());
	}

	public void loadCenterX() throws Exception
	{
		readDoubleValue(props.getCenterX());
	}

	public void loadCenterY() throws Exception
	{
		readDoubleValue(props.getCenterY());
	}

	public void loadOnPage() throws Exception
	{
		readBoolValue(props.getOnPage());
	}

	public void loadPrintGrid() throws Exception
	{
		readBoolValue(props.getPrintGrid());
	}

	public void loadPrintPageOrientation() throws Exception
	{
		// Orientation is read in two steps: first its unit, formula and error part, then the
		// integer value taken directly from the reader.
		readUnitFormulaErr(props.getPrintPageOrientation().getUfe());
		props.getPrintPageOrientation().setValue(getReader().readIntValue());
	}

	public void loadPaperKind() throws Exception
	{
		readIntValue(props.getPaperKind());
	}

	public void loadPaperSource() throws Exception
	{
		readIntValue(props.getPaperSource());
	}

	/**
	 * Each save method takes its element name from writeContent and writes the matching cell with
	 * the writer for that cell's type.
	 */
	public void savePageLeftMargin(String name) throws Exception
	{
		writeDoubleElement(name, props.getPageLeftMargin());
	}

	public void savePageRightMargin(String name) throws Exception
	{
		writeDoubleElement(name, props.getPageRightMargin());
	}

	public void savePageTopMargin(String name) throws Exception
	{
		writeDoubleElement(name, props.getPageTopMargin());
	}

	public void savePageBottomMargin(String name) throws Exception
	{
		writeDoubleElement(name, props.getPageBottomMargin());
	}

	public void saveScaleX(String name) throws Exception
	{
		writeDoubleElement(name, props.getScaleX());
	}

	public void saveScaleY(String name) throws Exception
	{
		writeDoubleElement(name, props.getScaleY());
	}

	public void savePagesX(String name) throws Exception
	{
		writeIntElement(name, props.getPagesX());
	}

	public void savePagesY(String name) throws Exception
	{
		writeIntElement(name, props.getPagesY());
	}

	public void saveCenterX(String name) throws Exception
	{
		writeDoubleElement(name, props.getCenterX());
	}

	public void saveCenterY(String name) throws Exception
	{
		writeDoubleElement(name, props.getCenterY());
	}

	public void saveOnPage(String name) throws Exception
	{
		writeBoolElement(name, props.getOnPage());
	}

	public void savePrintGrid(String name) throws Exception
	{
		writeBoolElement(name, props.getPrintGrid());
	}

	public void savePrintPageOrientation(String name) throws Exception
	{
		// Writes the orientation's unit, formula and error data together with its value in one
		// element, matching the two-step read.
		writeUnitFormulaErrElement(name, props.getPrintPageOrientation().getUfe(), props.getPrintPageOrientation().getValue());
	}

	public void savePaperKind(String name) throws Exception
	{
		writeIntElement(name, props.getPaperKind());
	}

	public void savePaperSource(String name) throws Exception
	{
		writeIntElement(name, props.getPaperSource());
	}

}
