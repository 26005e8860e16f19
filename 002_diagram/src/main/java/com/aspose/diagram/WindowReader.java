package com.aspose.diagram;

/**
 * Reads one Window: attributes into the window object, then child elements.
 */
class WindowReader extends SheetLoader
{
	private Window window;
	private Diagram diagram;

	public WindowReader(Diagram diagram, Window window, ReaderContext rlContext)
	{
		super(window.getNode(), rlContext);
		this.diagram = diagram;
		this.window = window;
	}

	@Override
	protected void readChildren() throws Exception 
	{
		ElementCursor sc = new ElementCursor();

		// Windows
		sc.setValue("");
		// The case numbers follow the order of names in WINDOW_KEYS; changing either one breaks
		// the mapping.
		while (reader.moveToNextChild(sc, getNode().getName()))
		{
			String propName = sc.getValue();
			switch (WINDOW_KEYS.indexOf(propName))
			{
				case 0:
					readStencilGroup();
					break;
				case 1:
					readStencilGroupPos();
					break;
				case 2:
					readShowRulers();
					break;
				case 3:
					readShowGrid();
					break;
				case 4:
					readShowPageBreaks();
					break;
				case 5:
					readShowGuides();
					break;
				case 6:
					readShowConnectionPoints();
					break;
				case 7:
					readGlueSettings();
					break;
				case 8:
					readSnapSettings();
					break;
				case 9:
					readSnapExtensions();
					break;
				case 10:
					readSnapAngle();
					break;
				case 11:
					readDynamicGridEnabled();
					break;
				case 12:
					readTabSplitterPos();
					break;
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception 
	{
		getHandlers().register("StencilGroup", new ElementHandler[]{new ElementHandler(this, "LoadStencilGroup")});
		getHandlers().register("StencilGroupPos", new ElementHandler[]{new ElementHandler(this, "LoadStencilGroupPos")});
		getHandlers().register("ShowRulers", new ElementHandler[]{new ElementHandler(this, "LoadShowRulers")});
		getHandlers().register("ShowGrid", new ElementHandler[]{new ElementHandler(this, "LoadShowGrid")});
		getHandlers().register("ShowPageBreaks", new ElementHandler[]{new ElementHandler(this, "LoadShowPageBreaks")});
		getHandlers().register("ShowGuides", new ElementHandler[]{new ElementHandler(this, "LoadShowGuides")});
		getHandlers().register("ShowConnectionPoints", new ElementHandler[]{new ElementHandler(this, "LoadShowConnectionPoints")});
		getHandlers().register("GlueSettings", new ElementHandler[]{new ElementHandler(this, "LoadGlueSettings")});
		getHandlers().register("SnapSettings", new ElementHandler[]{new ElementHandler(this, "LoadSnapSettings")});
		getHandlers().register("SnapExtensions", new ElementHandler[]{new ElementHandler(this, "LoadSnapExtensions")});
		getHandlers().register("SnapAngles", new ElementHandler[]{new ElementHandler(this, "LoadSnapAngles")});
		getHandlers().register("SnapAngle", new ElementHandler[]{new ElementHandler(this, "LoadSnapAngle")});
		getHandlers().register("DynamicGridEnabled", new ElementHandler[]{new ElementHandler(this, "LoadDynamicGridEnabled")});
		getHandlers().register("TabSplitterPos", new ElementHandler[]{new ElementHandler(this, "LoadTabSplitterPos")});
	}

	/**
	 * The order must match the case numbers in readChildren.
	 */
	private static final com.aspose.diagram.lookup.PerfectHashIndex WINDOW_KEYS = new com.aspose.diagram.lookup.PerfectHashIndex("StencilGroup", "StencilGroupPos", "ShowRulers", "ShowGrid", "ShowPageBreaks", "ShowGuides", "ShowConnectionPoints", "GlueSettings", "SnapSettings", "SnapExtensions", "SnapAngle", "DynamicGridEnabled", "TabSplitterPos");

	@Override
	protected void readAttributes() throws Exception
	{
		// Each attribute defaults to the window's current value, so an absent attribute leaves
		// that property as it was.
		window.setID(getElement().getInt("ID", window.getID()));
		// The current type is formatted into the default string and then parsed, so an absent
		// WindowType reparses the existing value.
		String formatedType = getElement().getValue("WindowType", UnitConverter.formatDrawingType(window.getWindowType()));
		window.setWindowType(UnitConverter.parseTypeIndex(formatedType));
		window.setWindowState(getElement().getInt("WindowState", window.getWindowState()));
		window.setDocument(getElement().getValue("Document", window.getDocument()));
		window.setWindowLeft(getElement().getInt("WindowLeft", window.getWindowLeft()));
		window.setWindowTop(getElement().getInt("WindowTop", window.getWindowTop()));
		window.setWindowWidth(getElement().getValue("WindowWidth", window.getWindowWidth()));
		window.setWindowHeight(getElement().getValue("WindowHeight", window.getWindowHeight()));
		// An absent Master attribute does not keep the current master: -1 is passed to the lookup
		// and the result is always assigned.
		window.setMaster(diagram.getMasters().getMaster(getElement().getInt("Master", -1)));
		// ContainerType takes the same format-then-parse round trip as WindowType.
		formatedType = getElement().getValue("ContainerType", UnitConverter.formatDocumentScope(window.getContainerType()));
		window.setContainerType(UnitConverter.parseDocumentType(formatedType));
		window.setContainer(getElement().getInt("Container", window.getContainer()));
		window.setSheet(getElement().getInt("Sheet", window.getSheet()));
		window.setReadOnly(getElement().getBoolean("ReadOnly", window.getReadOnly()));
		window.setParentWindow(getElement().getInt("ParentWindow", window.getParentWindow()));
		// An absent Page attribute, like Master, passes -1 to the lookup and always replaces the
		// current page.
		window.setPage(diagram.getPages().getPage(getElement().getInt("Page", -1)));
		window.setViewScale(getElement().getValue("ViewScale", window.getViewScale()));
		window.setViewCenterX(getElement().getValue("ViewCenterX", window.getViewCenterX()));
		window.setViewCenterY(getElement().getValue("ViewCenterY", window.getViewCenterY()));
	}

	public void readStencilGroup() throws Exception 
	{
		window.setStencilGroup(getElement().readString());
	}

	public void readStencilGroupPos() throws Exception 
	{
		window.setStencilGroupPos(getElement().readInt());
	}

	public void readShowRulers() throws Exception 
	{
		window.setShowRulers(getElement().readBoolean());
	}

	public void readShowGrid() throws Exception 
	{
		window.setShowGrid(getElement().readBoolean());
	}

	public void readShowPageBreaks() throws Exception 
	{
		window.setShowPageBreaks(getElement().readBoolean());
	}

	public void readShowGuides() throws Exception 
	{
		window.setShowGuides(getElement().readBoolean());
	}

	public void readShowConnectionPoints() throws Exception 
	{
		window.setShowConnectionPoints(getElement().readBoolean());
	}

	public void readGlueSettings() throws Exception 
	{
		window.setGlueSettings(getElement().readInt());
	}

	public void readSnapSettings() throws Exception 
	{
		window.setSnapSettings(getElement().readInt());
	}

	public void readSnapExtensions() throws Exception 
	{
		window.setSnapExtensions(getElement().readInt());
	}

	public void readSnapAngle() throws Exception 
	{
		// Each SnapAngle element appends to the list, so reading the same window twice duplicates
		// its angles.
		double angle = getElement().readDouble();
		window.getSnapAngles().add(angle);
	}

	public void readDynamicGridEnabled() throws Exception 
	{
		window.setDynamicGridEnabled(getElement().readBoolean());
	}

	public void readTabSplitterPos() throws Exception 
	{
		window.setTabSplitterPos(getElement().readDouble());
	}
}
