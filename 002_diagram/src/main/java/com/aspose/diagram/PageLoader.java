package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes one Page of an XML drawing: its attributes, its page sheet, its shapes and
 * its connects.
 */
class PageLoader extends AbstractElementLoader
{
	private Diagram diagram;
	private Page page;
	private BinaryRecordBase context;
	private MapperXMLFactory factory;

	/**
	 * The case numbers in finish() are positions here.
	 */
	private static final PerfectHashIndex ELEMENT_NAMES = new PerfectHashIndex("PageSheet", "Shape", "Connect");

	public PageLoader(Diagram diagram, Page page, BinaryRecordBase context, MapperXMLFactory factory) throws Exception
	{
		super(page.getContext(), context);
		this.diagram = diagram;
		this.page = page;
		this.context = context;
		this.factory = factory;
	}

	@Override
	protected void loadBody()
	{
		// Each attribute keeps the page's current value when absent, except BackPage, which
		// becomes -1 (no background page).
		page.setID(getReader().getIntAttribute("ID", page.getID()));
		page.setNameU(getReader().getStringAttribute("NameU", page.getNameU()));
		page.setName(getReader().getStringAttribute("Name", page.getName()));
		page.setBackground(getReader().getTriStateAttribute("Background", page.getBackground()));
		page.setBackPageID(getReader().getIntAttribute("BackPage", -1));
		page.setViewScale(getReader().getDoubleAttribute("ViewScale", page.getViewScale()));
		page.setViewCenterX(getReader().getDoubleAttribute("ViewCenterX", page.getViewCenterX()));
		page.setViewCenterY(getReader().getDoubleAttribute("ViewCenterY", page.getViewCenterY()));
		page.setReviewerID(getReader().getIntAttribute("ReviewerID", page.getReviewerID()));
	}

	/**
	 * The Shapes and Connects wrappers hold nothing of their own; their children reach this loop
	 * as Shape and Connect.
	 */
	@Override
	protected void finish() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		while (getReader().readTextUntil(cursor, "Page"))
		{
			switch (ELEMENT_NAMES.indexOf(cursor.getValue()))
			{
				case 0:
					new PageSheetXmlMapper(diagram, page.getPageSheet(), context, factory).read();
					break;
				case 1:
					loadShape();
					break;
				case 2:
					loadConnect();
					break;
			}
		}
	}

	/**
	 * A shape joins the page only after it has been read completely.
	 */
	private void loadShape() throws Exception
	{
		Shape shape = new Shape(page.getShapes().getContext());
		new ShapeMapper(diagram, shape, context, factory).read();
		page.getShapes().add(shape);
	}

	private void loadConnect() throws Exception
	{
		Connect connect = new Connect(page.getConnects().getNode());
		new ConnectRecord(connect, context).read();
		page.getConnects().add(connect);
	}

	@Override
	protected void beforeWrite() throws Exception
	{
		getWriter().writeIntAttribute("ID", page.getID());
		getWriter().writeAttribute("NameU", page.getNameU());
		getWriter().writeAttribute("Name", page.getName());
		getWriter().writeFlagAttribute("Background", page.getBackground());
		if (page.getBackPageID() != -1)
			getWriter().writeIntAttribute("BackPage", page.getBackPageID());
		getWriter().writeDoubleAttribute("ViewScale", page.getViewScale());
		getWriter().writeDoubleAttribute("ViewCenterX", page.getViewCenterX());
		getWriter().writeDoubleAttribute("ViewCenterY", page.getViewCenterY());
		getWriter().writeIntAttribute("ReviewerID", page.getReviewerID());
	}

	/**
	 * The element order is PageSheet, Shapes, Connects; an empty wrapper is left out.
	 */
	@Override
	protected void writeContent() throws Exception
	{
		new PageSheetXmlMapper(diagram, page.getPageSheet(), context, factory).write();
		if (page.getShapes().getCount() != 0)
		{
			getWriter().writeStartElement("Shapes");
			// With no licence (isTrusted) at most ten shapes are written, as the VSDX page writer does.
			int written = 0;
			for (Shape shape : page.getShapes())
				if (!diagram.isTrusted() || written++ < 10)
					new ShapeMapper(diagram, shape, context, factory).write();
			getWriter().endElement();
		}
		if (page.getConnects().getCount() != 0)
		{
			getWriter().writeStartElement("Connects");
			for (Connect connect : page.getConnects())
				new ConnectRecord(connect, context).write();
			getWriter().endElement();
		}
	}
}
