package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Maps print property element names to PrintProps fields while reading.
 */
class PrintPropsHandler extends BaseReader{
	
	/**
	 * Initializes new instance of PrintPropsHandler class.
         * @param pp Printing properties source instance
         * @param context Reader context.
         */
	public PrintPropsHandler(PrintProps pp, ReaderContext context)
	{
		super(pp.getNode(), context);
		this.props = pp;
	}
	
	private PrintProps props;
	
	/**
	 * Positions 0 to 14 here must match the case numbers in dispatchProperty. Reorder both
	 * together, and keep PrintPropsWriter's order in step.
	 */
	private static final PerfectHashIndex propertyIndex = new PerfectHashIndex(
	        "PageLeftMargin",
	        "PageRightMargin",
	        "PageTopMargin",
	        "PageBottomMargin",
	        "ScaleX",
	        "ScaleY",
	        "PagesX",
	        "PagesY",
	        "CenterX",
	        "CenterY",
	        "OnPage",
	        "PrintGrid",
	        "PrintPageOrientation",
	        "PaperKind",
	        "PaperSource");

	/**
     * Loads single shape property with supplied name.
     * @param name Property name.
     */
	public void dispatchProperty(String name)
	{
		// A result outside 0 to 14 matches no case, so the name is ignored.
		switch (propertyIndex.indexOf(name))
		{
			case 0:
				applyPageLeftMargin();
				break;
			case 1:
				applyPageRightMargin();
				break;
			case 2:
				applyPageTopMargin();
				break;
			case 3:
				applyPageBottomMargin();
				break;
			case 4:
				applyScaleX();
				break;
			case 5:
				applyScaleY();
				break;
			case 6:
				applyPagesX();
				break;
			case 7:
				applyPagesY();
				break;
			case 8:
				applyCenterX();
				break;
			case 9:
				applyCenterY();
				break;
			case 10:
				applyOnPage();
				break;
			case 11:
				applyPrintGrid();
				break;
			case 12:
				applyPrintPageOrientation();
				break;
			case 13:
				applyPaperKind();
				break;
			case 14:
				applyPaperSource();
				break;
		}
	}
	
	/**
	 * Every element name registered here also appears in the property index above.
	 */
	@Override
	protected void registerHandlers() throws Exception
	{
		/**
		 * Page left margin attached handler.
		 */
		getHandlers().register("PageLeftMargin", new ElementHandler[]{ new ElementHandler(this, "ApplyPageLeftMargin") });
		/**
		 * Page right margin attached handler.
		 */
		getHandlers().register("PageRightMargin", new ElementHandler[]{ new ElementHandler(this, "ApplyPageRightMargin") });
		/**
		 * Page top margin attached handler.
		 */
		getHandlers().register("PageTopMargin", new ElementHandler[]{ new ElementHandler(this, "ApplyPageTopMargin") });
		/**
		 * Page bottom margin attached handler.
		 */
		getHandlers().register("PageBottomMargin", new ElementHandler[]{ new ElementHandler(this, "ApplyPageBottomMargin") });
		/**
		 * Print scale attached handler.
		 */
		getHandlers().register("ScaleX", new ElementHandler[]{ new ElementHandler(this, "ApplyScaleX") });
		/**
		 * Print scale attached handler.
		 */
		getHandlers().register("ScaleY", new ElementHandler[]{ new ElementHandler(this, "ApplyScaleY") });
		/**
		 * Pages count to print attached handler.
		 */
		getHandlers().register("PagesX", new ElementHandler[]{ new ElementHandler(this, "ApplyPagesX") });
		/**
		 * Pages count to print attached handler.
		 */
		getHandlers().register("PagesY", new ElementHandler[]{ new ElementHandler(this, "ApplyPagesY") });
		/**
		 * Center print shape attached handler. 
		 */
		getHandlers().register("CenterX", new ElementHandler[]{ new ElementHandler(this, "ApplyCenterX") });
		/**
  		 * Center print shape attached handler. 
		 */
		getHandlers().register("CenterY", new ElementHandler[]{ new ElementHandler(this, "ApplyCenterY") });
		/**
		 * Use page properties attached handler.
		 */
		getHandlers().register("OnPage", new ElementHandler[]{ new ElementHandler(this, "ApplyOnPage") });
		/**
		 * Print grid and guides attached handler.
		 */
		getHandlers().register("PrintGrid", new ElementHandler[]{ new ElementHandler(this, "ApplyPrintGrid") });
		/**
		 * Printer orientation attached handler.
		 */
		getHandlers().register("PrintPageOrientation", new ElementHandler[]{ new ElementHandler(this, "ApplyPrintPageOrientation") });
		/**
		 * Paper kind attached handler.
		 */
		getHandlers().register("PaperKind", new ElementHandler[]{ new ElementHandler(this, "ApplyPaperKind") });
		/**
		 * Paper source attached handler.
		 */
		getHandlers().register("PaperSource", new ElementHandler[]{ new ElementHandler(this, "ApplyPaperSource") });
	}
	
	public void applyPageLeftMargin()
	{
		loadCell(props.getPageLeftMargin());
	}
	
	public void applyPageRightMargin()
	{
		loadCell(props.getPageRightMargin());
	}
	
	public void applyPageTopMargin()
	{
		loadCell(props.getPageTopMargin());
	}
	
	public void applyPageBottomMargin()
	{
		loadCell(props.getPageBottomMargin());
	}
	
	public void applyScaleX()
	{
		loadCell(props.getScaleX());
	}
	
	public void applyScaleY()
	{
		loadCell(props.getScaleY());
	}
	
	public void applyPagesX()
	{
		loadCell(props.getPagesX());
	}
	
	public void applyPagesY()
	{
		loadCell(props.getPagesY());
	}
	
	public void applyCenterX()
	{
		loadCell(props.getCenterX());
	}
	
	public void applyCenterY()
	{
		loadCell(props.getCenterY());
	}
	
	public void applyOnPage()
	{
		loadCell(props.getOnPage());
	}
	
	public void applyPrintGrid()
	{
		loadCell(props.getPrintGrid());
	}
	
	public void applyPrintPageOrientation()
	{
		// The formula part is loaded first, then the value from the V attribute. A missing V
		// passes Integer.MIN_VALUE to assignValue.
		loadCell(props.getPrintPageOrientation().getUfe());
		props.getPrintPageOrientation().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}
	
	public void applyPaperKind()
	{
		loadCell(props.getPaperKind());
	}
	
	public void applyPaperSource()
	{
		loadCell(props.getPaperSource());
	}
}
