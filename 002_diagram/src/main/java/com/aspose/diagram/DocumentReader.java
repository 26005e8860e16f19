/*
 * Reads a document's top-level XML into a Diagram. The constructor seeds the font collection with
 * default fonts. load checks that the root element is VisioDocument and then hands off to the base
 * load, which dispatches each child element by name to a load method here. Each load method fills
 * a part of the diagram, either directly (colors, fonts) or through a dedicated reader or loader.
 * registerHandlers maps the same element names to handlers named after those methods. The stream
 * reader is closed when load finishes, whether or not it succeeds.
 */
package com.aspose.diagram;

class DocumentReader extends BaseReader
{
	private Diagram diagram;

	public DocumentReader(Diagram diagram, XmlStreamReader reader)
	{
		super(diagram.getContext(), reader);
		this.diagram = diagram;

		addDefaultFonts();
	}

	/**
	 * Fonts get 1-based IDs: the index returned by add plus one, so a font stored at index 0 gets
	 * ID 1.
	 */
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
			Font defaultFont = new Font(this.diagram.getFonts().getContext());
			defaultFont.setName(defaultFontName);
			defaultFont.setID(this.diagram.getFonts().add(defaultFont) + 1);
		}
	}

	@Override
	protected void readElements() throws Exception
	{
		ElementCursor temp = new ElementCursor();
		temp.setValue("");

		// Names that match no branch below are passed over by this loop; container names (Colors,
		// FaceNames, EventList) have no-op loaders, because their children arrive as their own
		// names in the same loop.
		while (reader.readCellOrSectionName(temp, getNode().getPathNodeName()))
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
		// Keys here must match the names handled in readElements so both dispatch paths cover the
		// same elements.
		getHandlers().register("DocumentSettings", new ElementHandler[] { new ElementHandler(this, "LoadDocumentSettings") });
		getHandlers().register("Colors", new ElementHandler[] { new ElementHandler(this, "LoadColors") });
		getHandlers().register("ColorEntry", new ElementHandler[] { new ElementHandler(this, "LoadColorEntry") });
		getHandlers().register("FaceNames", new ElementHandler[] { new ElementHandler(this, "LoadFaceNames") });
		getHandlers().register("FaceName", new ElementHandler[] { new ElementHandler(this, "LoadFaceName") });
		getHandlers().register("StyleSheets", new ElementHandler[] { new ElementHandler(this, "LoadStyleSheets") });
		getHandlers().register("DocumentSheet", new ElementHandler[] { new ElementHandler(this, "LoadDocumentSheet") });
		getHandlers().register("EventList", new ElementHandler[] { new ElementHandler(this, "LoadEventList") });
		getHandlers().register("EventItem", new ElementHandler[] { new ElementHandler(this, "LoadEventItem") });
		getHandlers().register("HeaderFooter", new ElementHandler[] { new ElementHandler(this, "LoadHeaderFooter") });
	}

	@Override
	public void load() throws Exception
	{
		try
		{
			ElementCursor temp = new ElementCursor();
			temp.setValue("");
			// Fails when there is no first element or it is not VisioDocument, so super.load never
			// runs on a foreign root.
			if (!getReader().readElementFirst(temp) || !"VisioDocument".equals(temp.getValue()))
			{
				ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("noexpelem", "VisioDocument"));
			}

			super.load();
		}
		finally
		{
			// Runs even when the root check throws, so the reader is always closed after one load
			// and cannot be reused.
			getReader().close();
		}
	}

	public void loadDocumentSettings() throws Exception
	{
		new DocumentSettingsReader(this.diagram.getDocumentSettings(), this.reader).load();
	}

	public void loadColors()
	{
		// nop
	}

	public void loadColorEntry()
	{
		// IX is read as a double and converted to int; a missing IX gives Integer.MIN_VALUE.
		int index = getReader().getIntAttributeFromDouble("IX", Integer.MIN_VALUE);
		ColorEntry entry = this.diagram.getColors().getEntry(index);
		// An existing entry with the same IX is reused, so a duplicate ColorEntry overwrites the
		// earlier color instead of adding a second entry.
		if (entry == null)
		{
			entry = new ColorEntry(this.diagram.getColors().getContext());
			entry.setIX(index);
			this.diagram.getColors().add(entry);
		}

		// A missing RGB attribute defaults to "#000000".
		String value = getReader().getStringAttribute("RGB", "#000000");
		Color color = ValueConverter.parseColor(value);
		entry.setColor(color);
	}

	public void loadFaceNames()
	{
		// nop
	}

	public void loadFaceName() throws Exception
	{
		Font font = new Font(this.diagram.getFonts().getContext());
		new FontReader(font, this.reader).load();

		// A font is added only if no font of that name exists yet; a FaceName named after a seeded
		// default such as "Calibri" is read but then discarded without an ID.
		if (this.diagram.getFonts().findByName(font.getName()) == null)
		{
			int index = this.diagram.getFonts().add(font);
			font.setID(index + 1);
		}
	}

	public void loadStyleSheets() throws Exception
	{
		new StyleSheetsLoader(this.diagram, this.diagram.getStyleSheets(), this.reader).load();
	}

	public void loadDocumentSheet() throws Exception
	{
		new DocumentSheetLoader(this.diagram, this.reader).load();
	}

	public void loadHeaderFooter() throws Exception
	{
		HeaderFooterLoader headersLoader = new HeaderFooterLoader(this.diagram.getHeaderFooter(), this.reader);
		headersLoader.load();
	}

	public void loadEventList()
	{
		// nop
	}

	public void loadEventItem() throws Exception
	{
		EventItem item = new EventItem(this.diagram.getEventItems().getContext());

		new EventItemReader(item, reader).load();
		// Every event item is appended; duplicates are not checked.
		this.diagram.getEventItems().add(item);
	}
}
