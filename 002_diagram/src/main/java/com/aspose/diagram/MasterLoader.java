package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

// loads master xml parts
class MasterLoader
		extends AbstractElementLoader
{
	// The parent diagram.
	private Diagram diagram;

	// The master being loaded.
	private Master master;

	// The document reading context.
	private XmlMapperContext context;

	// The class factory.
	private MapperXMLFactory factory;

	// Describes element types.
	private static final PerfectHashIndex elementTypes = new PerfectHashIndex("PageSheet", "Shapes", "Shape", "Icon", "Connects", "Connect");


	// Creates a new instance given the master and reading context.
	public MasterLoader(Diagram diagram, Master master, XmlMapperContext context, MapperXMLFactory factory) 
		throws Exception
	{
		// The same context is passed to the base class and also kept for mappers created here.
		super(master.getParentNode(), context);

		this.diagram = diagram;
		this.master = master;
		this.context = context;
		this.factory = factory;

	}

	@Override
	protected void init()
		throws Exception
	{
		// registers the element handlers
		getContext().register("PageSheet", new ElementHandler(this, "LoadPageSheet"), new ElementHandler(this,"SavePageSheet") );
		// Shape and Connect have load handlers only. Their wrapper elements also have save
		// handlers.
		getContext().register("Shapes", new ElementHandler(this, "LoadShapes"), new ElementHandler(this,"SaveShapes"));
		getContext().register("Shape", new ElementHandler(this, "LoadShape"));
		getContext().register("Icon", new ElementHandler(this, "LoadIcon"), new ElementHandler(this,"SaveIcon"));
		getContext().register("Connects", new ElementHandler(this, "LoadConnects"),  new ElementHandler(this,"SaveConnects"));
		getContext().register("Connect", new ElementHandler(this, "LoadConnect") );
	}

	@Override
	protected void finish()
		throws Exception
	{
		// the current element type 
		ElementCursor cursor = new ElementCursor();

		// The case numbers are positions in elementTypes: 0 PageSheet through 5 Connect.
		// Reordering that list changes which loader runs. Any other index is ignored.
		while (getShape2().moveNext(cursor, "Master"))
		{
			switch (elementTypes.indexOf(cursor.getValue()))
			{
				case 0:
					loadPageSheet();
					break;
				// The Shapes and Connects wrappers load nothing. Their children reach this loop
				// and are handled by their own cases.
				case 1:
					skipShapes();
					break;
				case 2:
					loadShape();
					break;
				case 3:
					loadIcon();
					break;
				case 4:
					skipConnects();
					break;
				case 5:
					loadConnects();
					break;
			}
		}
	}

	@Override
	protected void writeContent()
		throws Exception
	{
		// This call order is the element order in the written XML.
		writePageSheet("PageSheet");
		writeShapes("Shapes");
		writeIcon("Icon");
		writeConnects("Connects");
	}

	@Override
	protected void loadBody()
	{
		// Each attribute falls back to the master's current value when absent, so values not in
		// the XML are kept.
		master.setID(getShape2().getIntAttribute("ID", master.getID()));
		master.setBaseID(getShape2().getAttribute("BaseID", master.getBaseID()));
		master.setUniqueID(getShape2().getAttribute("UniqueID", master.getUniqueID()));
		master.setMatchByName(getShape2().getBoolAttribute("MatchByName", master.getMatchByName()));
		master.setName(getShape2().getAttribute("Name", master.getName()));
		master.setNameU(getShape2().getAttribute("NameU", master.getNameU()));
		master.setIconSize(getShape2().getIntAttribute("IconSize", master.getIconSize()));
		master.setPatternFlags(getShape2().getIntAttribute("PatternFlags", master.getPatternFlags()));
		master.setPrompt(getShape2().getAttribute("Prompt", master.getPrompt()));
		master.setHidden(getShape2().getBoolAttribute("Hidden", master.getHidden()));
		master.setIconUpdate(getShape2().getBoolAttribute("IconUpdate", master.getIconUpdate()));
		master.setAlignName(getShape2().getIntAttribute("AlignName", master.getAlignName()));
	}

	@Override
	protected void beforeWrite()
		throws Exception
	{
		getText2().writeIntAttribute("ID", master.getID());
		getText2().writeAttribute("BaseID", master.getBaseID());
		getText2().writeAttribute("UniqueID", master.getUniqueID());
		getText2().writeBoolAttribute("MatchByName", master.getMatchByName());
		getText2().writeStringAttribute("Name", master.getName());
		getText2().writeStringAttribute("NameU", master.getNameU());
		getText2().writeIntAttribute("IconSize", master.getIconSize());
		getText2().writeIntAttribute("PatternFlags", master.getPatternFlags());
		getText2().writeOptionalAttribute("Prompt", master.getPrompt(), null);
		getText2().writeBoolAttribute("Hidden", master.getHidden());
		getText2().writeBoolAttribute("IconUpdate", master.getIconUpdate());
		getText2().writeIntAttribute("AlignName", master.getAlignName());
	}

	// Handles PageSheet elements.
	public void loadPageSheet()
		throws Exception
	{
		new PageSheetXmlMapper(diagram, master.getPageSheet(), context, factory).read();
	}

	// Handles Shapes element.
	public void skipShapes()
	{
		// nothing to load for this element
	}

	// Handles Shape elements.
	public void loadShape()
		throws Exception
	{
		// The shape is parented to the shapes owner, read fully and then added. A read failure
		// leaves the collection unchanged.
		Shape shape = new Shape(master.getShapes().getOwner());
		new ShapeMapper(diagram, shape, context, factory).read();
		master.getShapes().add(shape);
	}

	// Handles Icon elements.
	public void loadIcon()
		throws Exception
	{
		// The Icon element content is taken as raw bytes.
		master.setIcon(getShape2().readBytes());
	}

	// Handles Connects elements.
	public void skipConnects()
	{
		// connects are handled in the Connect elements
	}

	// Handles Connect elements.
	public void loadConnects()
		 throws Exception
	{
		for (Connect connect : master.getConnects())
		{
			new ConnectRecord(connect, context).read();
		}
	}

	/**
	 using  MapperXMLFactory writes the page sheet.
	 *
	 *@param section The section name.
	 *
	 **/
	public void writePageSheet(String section)
		throws Exception
	{
		new PageSheetXmlMapper(diagram, master.getPageSheet(), context, factory).write();
	}

	/**
	 writes the shapes list.
	 *
	 *@param section The section name.
	 **/
	public void writeShapes(String section)
		throws Exception
	{
		// The wrapper is left out entirely when there are no shapes, so no empty Shapes element is
		// written.
		if (!master.getShapes().isEmpty())
		{
			getText2().writeStartElement(section);
			writeShapeList();
			getText2().writeEndElement();
		}
	}

	public void writeShapeList()
		throws Exception
	{
		for (Shape shape : master.getShapes())
		{
			new ShapeMapper(diagram, shape, context, factory).write();
		}
	}

	/**
	 writes icon.
	 *
	 *@param section The section name.
	 **/
	public void writeIcon(String section)
		throws Exception
	{
		// The icon is written without the emptiness check used for Shapes and Connects.
		byte[] buf = master.getIcon();
		getText2().writeBinaryElement(section, buf);
	}

	public void writeConnects(String section)
		throws Exception
	{
		// The wrapper is left out entirely when there are no connects.
		if (!master.getConnects().isEmpty())
		{
			getText2().writeStartElement(section);
			writeConnectList();
			getText2().writeEndElement();
		}
	}

	/** writes collection of connects. **/
	public void writeConnectList()
		throws Exception
	{
		for (Connect connect : master.getConnects())
		{
			new ConnectRecord(connect, context).write();
		}
	}

}
