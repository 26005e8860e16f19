/*
 * Fills a Window from its XML element. readAttributes copies each attribute, passing the window's
 * current value as the default, so a missing attribute leaves that value unchanged. Master and
 * Page are the exceptions: they are looked up by id in the diagram's collections. readElements
 * then walks the child cells until the end of the window's own element. It sends each name, by its
 * position in WINDOW_KEYS, to a reader that stores one value.
 */
package com.aspose.diagram;

class WindowReader extends BaseReader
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
	protected void readElements() throws Exception 
	{
		ElementCursor sc = new ElementCursor();

		// Windows
		sc.setValue("");
		// The loop stops at the closing tag whose name is this node's path name, so it ends with
		// the window element.
		while (reader.readCellOrSectionName(sc, getNode().getPathNodeName()))
		{
			String propName = sc.getValue();
			// Names outside WINDOW_KEYS match no case and are skipped.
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
		// Each name registered here is also listed in WINDOW_KEYS, and each handler names one of
		// the public reader methods below.
		getHandlers().register("StencilGroup", new ElementHandler[]{new ElementHandler(this, "ReadStencilGroup")});
		getHandlers().register("StencilGroupPos", new ElementHandler[]{new ElementHandler(this, "ReadStencilGroupPos")});
		getHandlers().register("ShowRulers", new ElementHandler[]{new ElementHandler(this, "ReadShowRulers")});
		getHandlers().register("ShowGrid", new ElementHandler[]{new ElementHandler(this, "ReadShowGrid")});
		getHandlers().register("ShowPageBreaks", new ElementHandler[]{new ElementHandler(this, "ReadShowPageBreaks")});
		getHandlers().register("ShowGuides", new ElementHandler[]{new ElementHandler(this, "ReadShowGuides")});
		getHandlers().register("ShowConnectionPoints", new ElementHandler[]{new ElementHandler(this, "ReadShowConnectionPoints")});
		getHandlers().register("GlueSettings", new ElementHandler[]{new ElementHandler(this, "ReadGlueSettings")});
		getHandlers().register("SnapSettings", new ElementHandler[]{new ElementHandler(this, "ReadSnapSettings")});
		getHandlers().register("SnapExtensions", new ElementHandler[]{new ElementHandler(this, "ReadSnapExtensions")});
		getHandlers().register("SnapAngle", new ElementHandler[]{new ElementHandler(this, "ReadSnapAngle")});
		getHandlers().register("DynamicGridEnabled", new ElementHandler[]{new ElementHandler(this, "ReadDynamicGridEnabled")});
		getHandlers().register("TabSplitterPos", new ElementHandler[]{new ElementHandler(this, "ReadTabSplitterPos")});
	}

	/**
	 * A name's position here is its case number in readElements, so the order must match the
	 * switch.
	 */
	private static final com.aspose.diagram.lookup.PerfectHashIndex WINDOW_KEYS = new com.aspose.diagram.lookup.PerfectHashIndex("StencilGroup", "StencilGroupPos", "ShowRulers", "ShowGrid", "ShowPageBreaks", "ShowGuides", "ShowConnectionPoints", "GlueSettings", "SnapSettings", "SnapExtensions", "SnapAngle", "DynamicGridEnabled", "TabSplitterPos");

	@Override
	protected void readAttributes() throws Exception
	{
		window.setID(getReader().getIntAttribute("ID", window.getID()));
		// The type is read as text, with the current type formatted as the default, and is then
		// parsed back. A missing attribute therefore keeps the current type.
		String formatedType = getReader().getStringAttribute("WindowType", ValueConverter.formatDrawingType(window.getWindowType()));
		window.setWindowType(ValueConverter.parseTypeIndex(formatedType));
		window.setWindowState(getReader().getIntAttribute("WindowState", window.getWindowState()));
		window.setDocument(getReader().getStringAttribute("Document", window.getDocument()));
		window.setWindowLeft(getReader().getDoubleAttribute("WindowLeft", window.getWindowLeft()));
		window.setWindowTop(getReader().getDoubleAttribute("WindowTop", window.getWindowTop()));
		window.setWindowWidth(getReader().getDoubleAttribute("WindowWidth", window.getWindowWidth()));
		window.setWindowHeight(getReader().getDoubleAttribute("WindowHeight", window.getWindowHeight()));
		// The current master is not used as the default here. A missing attribute passes -1 to
		// getMaster, and the result replaces the master.
		window.setMaster(diagram.getMasters().getMaster(getReader().getIntAttribute("Master", -1)));
		// Container type follows the same text round trip as WindowType, using the document scope
		// formatter and parser.
		formatedType = getReader().getStringAttribute("ContainerType", ValueConverter.formatDocumentScope(window.getContainerType()));
		window.setContainerType(ValueConverter.parseDocumentType(formatedType));
		window.setContainer(getReader().getIntAttribute("Container", window.getContainer()));
		window.setSheet(getReader().getIntAttribute("Sheet", window.getSheet()));
		window.setReadOnly(getReader().getTriStateAttribute("ReadOnly", window.getReadOnly()));
		window.setParentWindow(getReader().getIntAttribute("ParentWindow", window.getParentWindow()));
		// Like Master, a missing Page attribute passes -1 to getPage, and the result always
		// replaces the page.
		window.setPage(diagram.getPages().getPage(getReader().getIntAttribute("Page", -1)));
		window.setViewScale(getReader().getDoubleAttribute("ViewScale", window.getViewScale()));
		window.setViewCenterX(getReader().getDoubleAttribute("ViewCenterX", window.getViewCenterX()));
		window.setViewCenterY(getReader().getDoubleAttribute("ViewCenterY", window.getViewCenterY()));
	}

	public void readStencilGroup() throws Exception 
	{
		window.setStencilGroup(getReader().readStringValue());
	}

	public void readStencilGroupPos() throws Exception 
	{
		window.setStencilGroupPos(getReader().readIntValue());
	}

	public void readShowRulers() throws Exception 
	{
		// The show flags and DynamicGridEnabled are read as tri-state values, not plain booleans.
		window.setShowRulers(getReader().readTriStateValue());
	}

	public void readShowGrid() throws Exception 
	{
		window.setShowGrid(getReader().readTriStateValue());
	}

	public void readShowPageBreaks() throws Exception 
	{
		window.setShowPageBreaks(getReader().readTriStateValue());
	}

	public void readShowGuides() throws Exception 
	{
		window.setShowGuides(getReader().readTriStateValue());
	}

	public void readShowConnectionPoints() throws Exception 
	{
		window.setShowConnectionPoints(getReader().readTriStateValue());
	}

	public void readGlueSettings() throws Exception 
	{
		window.setGlueSettings(getReader().readIntValue());
	}

	public void readSnapSettings() throws Exception 
	{
		window.setSnapSettings(getReader().readIntValue());
	}

	public void readSnapExtensions() throws Exception 
	{
		window.setSnapExtensions(getReader().readIntValue());
	}

	public void readSnapAngle() throws Exception 
	{
		double angle = getReader().readDoubleValue();
		// Unlike the other readers, this one appends rather than replaces. Each SnapAngle element
		// adds an entry, so several elements build a list of angles.
		window.getSnapAngles().add(angle);
	}

	public void readDynamicGridEnabled() throws Exception 
	{
		window.setDynamicGridEnabled(getReader().readTriStateValue());
	}

	public void readTabSplitterPos() throws Exception 
	{
		window.setTabSplitterPos(getReader().readDoubleValue());
	}
}
