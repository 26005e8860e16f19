package com.aspose.diagram;

/**
 * Reads the document root and fills the diagram's settings, colors, fonts, style sheets, event
 * items and header/footer.
 */
class DocumentReader extends BaseReader
{
	private Diagram diagram;

	public DocumentReader(Diagram diagram, XmlStreamReader reader)
	{
		super(diagram.getContext(), reader);
		this.diagram = diagram;

		// Runs before any reading, so these fonts come ahead of the file's FaceName entries and
		// win on a name clash.
		addDefaultFonts();
	}

	private void addDefaultFonts()
	{
		String[] defaultFontNames = new String[] {
			"Arial Unicode MS",
			"Symbol",
			"Calibri",
			"Wingdings"
		};

		for (String defaultFontName : defaultFontNames)
		{
			Font defaultFont = new Font(this.diagram.getFonts().nextId());
			defaultFont.setName(defaultFontName);
			// IDs are one-based: the position returned by add, plus one. If the collection starts
			// empty, the four fonts get IDs 1 to 4.
			defaultFont.setID(this.diagram.getFonts().add(defaultFont) + 1);
		}
	}

	@Override
	protected void readBody() throws Exception
	{
		ElementCursor temp = new ElementCursor();
		temp.setValue("");

		// Container elements (Colors, FaceNames, EventList) have no-op loaders. Their children
		// arrive through this same loop as their own elements.
		while (reader.readElementUntil(temp, getNode().getName2()))
		{
			if ("DocumentSettings".equals(temp.getValue()))
			{
				this.loadDocumentSettings();
			}
			else if ("Colors".equals(temp.getValue()))
			{
				this.loadColors();
			}
			else if ("ColorEntry".equals(temp.getValue()))
			{
				this.loadColorEntry();
			}
			else if ("FaceNames".equals(temp.getValue()))
			{
				this.loadFaceNames();
			}
			else if ("FaceName".equals(temp.getValue()))
			{
				this.loadFaceName();
			}
			else if ("StyleSheets".equals(temp.getValue()))
			{
				this.loadStyleSheets();
			}
			else if ("DocumentSheet".equals(temp.getValue()))
			{
				this.loadDocumentSheet();
			}
			else if ("EventList".equals(temp.getValue()))
			{
				this.loadEventList();
			}
			else if ("EventItem".equals(temp.getValue()))
			{
				this.loadEventItem();
			}
			else if ("HeaderFooter".equals(temp.getValue()))
			{
				this.loadHeaderFooter();
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception
	{
		// These names must stay in step with the branches in readBody.
		getRegistry().register("DocumentSettings", new ElementHandler(this, "LoadDocumentSettings"));
		getRegistry().register("Colors", new ElementHandler(this, "LoadColors"));
		getRegistry().register("ColorEntry", new ElementHandler(this, "LoadColorEntry"));
		getRegistry().register("FaceNames", new ElementHandler(this, "LoadFaceNames"));
		getRegistry().register("FaceName", new ElementHandler(this, "LoadFaceName"));
		getRegistry().register("StyleSheets", new ElementHandler(this, "LoadStyleSheets"));
		getRegistry().register("DocumentSheet", new ElementHandler(this, "LoadDocumentSheet"));
		getRegistry().register("EventList", new ElementHandler(this, "LoadEventList"));
		getRegistry().register("EventItem", new ElementHandler(this, "LoadEventItem"));
		getRegistry().register("HeaderFooter", new ElementHandler(this, "LoadHeaderFooter"));
	}

	@Override
	public void read() throws Exception
	{
		try
		{
			ElementCursor temp = new ElementCursor();
			temp.setValue("");
			// The first element must be the expected root; otherwise a diagram error is raised.
			if (!getXmlReader().readElementFirst(temp) || !"VisioDocument".equals(temp.getValue()))
			{
				ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("noexpelem", "VisioDocument"));
			}

			super.read();
		}
		finally
		{
			// Closes the reader on success and on failure alike.
			getXmlReader().close();
		}
	}

	public void loadDocumentSettings() throws Exception
	{
		new DocumentSettingsReader(this.diagram.getDocumentSettings(), this.reader).read();
	}

	public void loadColors()
	{
		// nop
	}

	public void loadColorEntry()
	{
		// A missing IX reads as Integer.MIN_VALUE. An existing entry with the same IX is updated
		// in place rather than added again.
		int index = this.getXmlReader().getIntAttributeFromDouble("IX", Integer.MIN_VALUE);
		ColorEntry entry = this.diagram.getColors().getByIndex(index);
		if (entry == null)
		{
			entry = new ColorEntry(this.diagram.getColors().nextId());
			entry.setIX(index);
			this.diagram.getColors().add(entry);
		}

		// A missing RGB falls back to "#000000".
		String value = this.getXmlReader().getStringAttribute("RGB", "#000000");
		Color color = UnitConverter3.parseColor(value);
		entry.setColor(color);
	}

	public void loadFaceNames()
	{
		// nop
	}

	public void loadFaceName() throws Exception
	{
		Font font = new Font(this.diagram.getFonts().nextId());
		new FontReader(font, this.reader).read();

		// The font is read fully before this check. If the name is already present, including as a
		// default font, this font is discarded.
		if (this.diagram.getFonts().findByName(font.getName()) == null)
		{
			int index = this.diagram.getFonts().add(font);
			font.setID(index + 1);
		}
	}

	public void loadStyleSheets() throws Exception
	{
		new StyleSheetsLoader(this.diagram, this.diagram.getStyleSheets(), this.reader).read();
	}

	public void loadDocumentSheet() throws Exception
	{
		new DocumentSheetLoader(this.diagram, this.reader).read();
	}

	public void loadHeaderFooter() throws Exception
	{
		HeaderFooterLoader headersLoader = new HeaderFooterLoader(this.diagram.getHeaderFooter(), this.reader);
		headersLoader.read();
	}

	public void loadEventList()
	{
		// nop
	}

	public void loadEventItem() throws Exception
	{
		EventItem item = new EventItem(this.diagram.getEventItems().nextId());

		// The item is added only after reading finishes, so a throwing read leaves the list
		// unchanged.
		new EventItemReader(item, reader).read();
		this.diagram.getEventItems().add(item);
	}
}
