/*
 * Reads a master's XML element into a Master object and writes it back. Attributes are copied by
 * loadBody on read and by beforeWrite on write; finish then walks child elements up to the end of
 * Master, dispatching each name by its position in elementTypes, and writeContent emits PageSheet,
 * Shapes, Icon and Connects in that order. Page sheets and shapes go to mapper objects created per
 * element from the same diagram, context and factory, and connects go to ConnectRecord, so every
 * nested reader shares one reading context.
 */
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
	private BinaryRecordBase context;

	// The class factory.
	private MapperXMLFactory factory;

	// Describes element types.
	private static final PerfectHashIndex elementTypes = new PerfectHashIndex("PageSheet", "Shapes", "Shape", "Icon", "Connects", "Connect");


	// Creates a new instance given the master and reading context.
	public MasterLoader(Diagram diagram, Master master, BinaryRecordBase context, MapperXMLFactory factory) 
		throws Exception
	{
		super(master.getContext(), context);

		this.diagram = diagram;
		this.master = master;
		this.context = context;
		this.factory = factory;

	}

	/**
	 * Each element name maps to a load handler and, for containers, a write handler, both named by
	 * strings rather than method references.
	 */
	@Override
	protected void init()
		throws Exception
	{
		// registers the element handlers
		getHandlers().register("PageSheet", new ElementHandler[] { new ElementHandler(this, "LoadPageSheet"), new ElementHandler(this,"WritePageSheet") });
		getHandlers().register("Shapes", new ElementHandler[] { new ElementHandler(this, "SkipShapes"), new ElementHandler(this,"WriteShapes") });
		getHandlers().register("Shape", new ElementHandler[] { new ElementHandler(this, "LoadShape") });
		getHandlers().register("Icon", new ElementHandler[] { new ElementHandler(this, "LoadIcon"), new ElementHandler(this,"WriteIcon") });
		getHandlers().register("Connects", new ElementHandler[] { new ElementHandler(this, "LoadConnects"),  new ElementHandler(this,"WriteConnects") });
		getHandlers().register("Connect", new ElementHandler[] { new ElementHandler(this, "LoadConnects") });
	}

	@Override
	protected void finish()
		throws Exception
	{
		// the current element type 
		ElementCursor cursor = new ElementCursor();

		// Cases 0 to 5 follow the order of names in elementTypes, so reordering that list changes
		// which loader runs.
		while (getReader().readTextUntil(cursor, "Master"))
		{
			switch (elementTypes.indexOf(cursor.getValue()))
			{
				case 0:
					loadPageSheet();
					break;
				// The Shapes container carries nothing itself; its Shape children arrive as
				// separate elements and are handled by case 2.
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
		writePageSheet("PageSheet");
		writeShapes("Shapes");
		writeIcon("Icon");
		writeConnects("Connects");
	}

	@Override
	protected void loadBody()
	{
		// Each getter supplies the current value as the default, so an attribute absent from the
		// XML leaves the master's existing value unchanged.
		master.setID(getReader().getIntAttribute("ID", master.getID()));
		master.setBaseID(getReader().getFormulaAttribute("BaseID", master.getBaseID()));
		master.setUniqueID(getReader().getFormulaAttribute("UniqueID", master.getUniqueID()));
		master.setMatchByName(getReader().getTriStateAttribute("MatchByName", master.getMatchByName()));
		master.setName(getReader().getStringAttribute("Name", master.getName()));
		master.setNameU(getReader().getStringAttribute("NameU", master.getNameU()));
		master.setIconSize(getReader().getIntAttribute("IconSize", master.getIconSize()));
		master.setPatternFlags(getReader().getIntAttribute("PatternFlags", master.getPatternFlags()));
		master.setPrompt(getReader().getStringAttribute("Prompt", master.getPrompt()));
		master.setHidden(getReader().getTriStateAttribute("Hidden", master.getHidden()));
		master.setIconUpdate(getReader().getTriStateAttribute("IconUpdate", master.getIconUpdate()));
		master.setAlignName(getReader().getIntAttribute("AlignName", master.getAlignName()));
	}

	@Override
	protected void beforeWrite()
		throws Exception
	{
		getWriter().writeIntAttribute("ID", master.getID());
		getWriter().writeAttribute("BaseID", master.getBaseID());
		getWriter().writeAttribute("UniqueID", master.getUniqueID());
		getWriter().writeFlagAttribute("MatchByName", master.getMatchByName());
		getWriter().writeAttribute("Name", master.getName());
		getWriter().writeAttribute("NameU", master.getNameU());
		getWriter().writeIntAttribute("IconSize", master.getIconSize());
		getWriter().writeIntAttribute("PatternFlags", master.getPatternFlags());
		// Prompt is compared against null, so a null prompt writes no attribute.
		getWriter().writeAttributeIfNotEqual("Prompt", master.getPrompt(), null);
		getWriter().writeFlagAttribute("Hidden", master.getHidden());
		getWriter().writeFlagAttribute("IconUpdate", master.getIconUpdate());
		getWriter().writeIntAttribute("AlignName", master.getAlignName());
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
		// Each shape is created in the shape collection's context, filled by its mapper, and
		// appended only after reading finishes, so shapes keep document order.
		Shape shape = new Shape(master.getShapes().getContext());
		new ShapeMapper(diagram, shape, context, factory).read();
		master.getShapes().add(shape);
	}

	// Handles Icon elements.
	public void loadIcon()
		throws Exception
	{
		// The icon is taken as the binary value of the element's content.
		master.setIcon(getReader().readBinaryValue());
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
		// A Connect is built on the connects collection's node, read by ConnectRecord and then
		// appended.
		Connect connect = new Connect(master.getConnects().getNode());
		new ConnectRecord(connect, context).read();
		master.getConnects().add(connect);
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
		// A collection reported as default produces no Shapes element at all.
		if (!master.getShapes().isDefault())
		{
			getWriter().writeStartElement(section);
			writeShapeList();
			getWriter().endElement();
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
		// The icon bytes are written under the element name passed in as section.
		byte[] buf = master.getIcon();
		getWriter().writeByteArrayElement(section, buf);
	}

	public void writeConnects(String section)
		throws Exception
	{
		if (!master.getConnects().isDefault())
		{
			getWriter().writeStartElement(section);
			writeConnectList();
			getWriter().endElement();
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
