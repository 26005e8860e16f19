/*
 * Maps one StyleSheet element to and from a StyleSheet object. loadBody reads the sheet's own
 * attributes, and finish walks its child elements, handing each known section to its section
 * mapper and building Char, Para, Tabs and Tab rows here. The linked line, fill and text styles
 * are kept only as IDs while reading. On writing, beforeWrite emits the attributes and
 * writeContent emits the sections, followed by every Char, Para and Tabs row.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes one StyleSheet of an XML drawing: its IDs, names and the styles it inherits
 * from, and its sections, through the same section mappers a shape uses.
 */
class StyleSheetLoader extends AbstractElementLoader
{
	private StyleSheet sheet;
	private Diagram diagram;
	/**
	 * The context given to the base class, which is also handed to every section mapper so they
	 * all read and write through it.
	 */
	private BinaryRecordBase context;
	/**
	 * Supplies the mappers for the sections that are not constructed directly here.
	 */
	private MapperXMLFactory factory;

	/**
	 * The case numbers in finish() are positions here.
	 */
	private static final PerfectHashIndex SECTION_NAMES = new PerfectHashIndex("Line", "Fill", "TextBlock", "Event",
			"Protection", "Help", "Misc", "Image", "Group", "Layout", "Char", "Para", "Tabs", "Tab", "PageLayout",
			"PrintProps", "PageProps", "RulerGrid", "StyleProp");

	public StyleSheetLoader(StyleSheet sheet, Diagram diagram, BinaryRecordBase context, MapperXMLFactory factory) throws Exception
	{
		super(sheet.getContext(), context);
		this.sheet = sheet;
		this.diagram = diagram;
		this.context = context;
		this.factory = factory;
	}

	/**
	 * The styles a sheet inherits from are kept as IDs here; the style sheet collection resolves
	 * them once every sheet is read.
	 */
	@Override
	protected void loadBody()
	{
		// Each attribute falls back to the sheet's current value, so an attribute that is absent
		// leaves the field as it was.
		sheet.setID(getReader().getIntAttribute("ID", sheet.getID()));
		sheet.setNameU(getReader().getStringAttribute("NameU", sheet.getNameU()));
		sheet.setName(getReader().getStringAttribute("Name", sheet.getName()));
		// Only the IDs are stored here, so a sheet may name a style that appears later in the
		// document.
		sheet.setLineStyleId(getReader().getIntAttribute("LineStyle", sheet.getLineStyleId()));
		sheet.setFillStyleId(getReader().getIntAttribute("FillStyle", sheet.getFillStyleId()));
		sheet.setTextStyleId(getReader().getIntAttribute("TextStyle", sheet.getTextStyleId()));
	}

	/**
	 * Reads child elements until the StyleSheet end tag. A name that matches no case is passed
	 * over, and the next child is read.
	 */
	@Override
	protected void finish() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		while (getReader().readTextUntil(cursor, "StyleSheet"))
		{
			// The position of the element name in SECTION_NAMES selects the case; for example,
			// "Para" is at position 11.
			switch (SECTION_NAMES.indexOf(cursor.getValue()))
			{
				case 0:
					new LineSectionHandler(sheet.getLine(), context).load();
					break;
				case 1:
					new FillSectionHandler(sheet.getFill(), context).load();
					break;
				case 2:
					factory.createTextBlockMapperXML(sheet.getTextBlock(), context).load();
					break;
				case 3:
					factory.createEventMapperXML(sheet.getEvent(), context).load();
					break;
				case 4:
					factory.createProtectionMapperXML(sheet.getProtection(), context).load();
					break;
				case 5:
					new HelpReader(sheet.getHelp(), context).load();
					break;
				case 6:
					new MiscMapper(sheet.getMisc(), context).load();
					break;
				case 7:
					new ImageEffectsLoader(sheet.getImage(), context).load();
					break;
				case 8:
					new GroupReader(sheet.getGroup(), context).load();
					break;
				case 9:
					factory.createLayoutMapperXML(sheet.getLayout(), context).load();
					break;
				case 10:
					loadChar();
					break;
				case 11:
					loadPara();
					break;
				case 12:
					loadTabCollection();
					break;
				case 13:
					loadTab();
					break;
				case 14:
					factory.createPageLayoutMapperXML(sheet.getPageLayout(), context).load();
					break;
				case 15:
					new PrintPropsSection(sheet.getPrintProps(), context).load();
					break;
				case 16:
					factory.createPagePropsMapperXML(sheet.getPageProps(), context).load();
					break;
				case 17:
					new RulerGridLoader(sheet.getRulerGrid(), context).load();
					break;
				case 18:
					new StylePropReader(sheet.getStyleProp(), context).load();
					break;
			}
		}
	}

	/**
	 * A Char row with an IX already read fills that run format again.
	 */
	private void loadChar() throws Exception
	{
		// A Char with no IX looks up Integer.MIN_VALUE, so it gets a new run unless a run with
		// that IX already exists.
		int ix = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
		Char ch = sheet.getChars().getByIX(ix);
		if (ch == null)
		{
			ch = new Char(sheet.getContext());
			sheet.getChars().add(ch);
		}
		new CharMapper(ch, diagram, context).load();
	}

	private void loadPara() throws Exception
	{
		// Each Para element becomes a new row. It is added only after its mapper has loaded it.
		Para para = new Para(sheet.getContext());
		new ParaPropertiesHandler(para, context).load();
		sheet.getParas().add(para);
	}

	/**
	 * Tab elements that follow a Tabs element go to the collection it started.
	 */
	private void loadTabCollection()
	{
		TabCollection collection = new TabCollection(sheet.getContext());
		// Del and IX default to the values of the fresh collection when the attributes are
		// missing.
		collection.setDel(getReader().getTriStateAttribute("Del", collection.getDel()));
		collection.setIX(getReader().getIntAttribute("IX", collection.getIX()));
		sheet.getTabsCollection().add(collection);
	}

	private void loadTab() throws Exception
	{
		// A Tab before any Tabs element has no row to go to and is passed over.
		if (sheet.getTabsCollection().getCount() == 0)
			return;
		Tab tab = new Tab(sheet.getContext());
		new TabMapper(tab, context).load();
		// The tab goes to the most recently added collection, which is the Tabs element read last.
		sheet.getTabsCollection().get(sheet.getTabsCollection().getCount() - 1).add(tab);
	}

	@Override
	protected void beforeWrite() throws Exception
	{
		// ID, NameU and Name are written every time, whatever their values.
		getWriter().writeIntAttribute("ID", sheet.getID());
		getWriter().writeAttribute("NameU", sheet.getNameU());
		getWriter().writeAttribute("Name", sheet.getName());
		// The ID is taken from the linked style object, not the stored LineStyle ID, so the
		// attribute is written only when a style is linked. The same holds for FillStyle and
		// TextStyle.
		if (sheet.getLineStyle() != null)
			getWriter().writeIntAttribute("LineStyle", sheet.getLineStyle().getID());
		if (sheet.getFillStyle() != null)
			getWriter().writeIntAttribute("FillStyle", sheet.getFillStyle().getID());
		if (sheet.getTextStyle() != null)
			getWriter().writeIntAttribute("TextStyle", sheet.getTextStyle().getID());
	}

	/**
	 * Sections come out in the order a shape sheet writes them.
	 */
	@Override
	protected void writeContent() throws Exception
	{
		new LineSectionHandler(sheet.getLine(), context).save();
		new FillSectionHandler(sheet.getFill(), context).save();
		factory.createTextBlockMapperXML(sheet.getTextBlock(), context).save();
		factory.createEventMapperXML(sheet.getEvent(), context).save();
		factory.createProtectionMapperXML(sheet.getProtection(), context).save();
		new HelpReader(sheet.getHelp(), context).save();
		new MiscMapper(sheet.getMisc(), context).save();
		new ImageEffectsLoader(sheet.getImage(), context).save();
		new GroupReader(sheet.getGroup(), context).save();
		factory.createLayoutMapperXML(sheet.getLayout(), context).save();
		factory.createPageLayoutMapperXML(sheet.getPageLayout(), context).save();
		new PrintPropsSection(sheet.getPrintProps(), context).save();
		factory.createPagePropsMapperXML(sheet.getPageProps(), context).save();
		new RulerGridLoader(sheet.getRulerGrid(), context).save();
		new StylePropReader(sheet.getStyleProp(), context).save();
		// Rows follow all the sections, Chars first, then Paras, then Tabs.
		for (Char ch : sheet.getChars())
			new CharMapper(ch, diagram, context).save();
		for (Para para : sheet.getParas())
			new ParaPropertiesHandler(para, context).save();
		for (TabCollection collection : sheet.getTabsCollection())
		{
			// Each collection is written as a Tabs element with its tabs nested inside, ended by
			// endElement. On reading, Tab elements go to the last Tabs that was read.
			getWriter().writeStartElement("Tabs");
			getWriter().writeFlagAttribute("Del", collection.getDel());
			getWriter().writeIntAttribute("IX", collection.getIX());
			for (Tab tab : collection)
				new TabMapper(tab, context).save();
			getWriter().endElement();
		}
	}
}
