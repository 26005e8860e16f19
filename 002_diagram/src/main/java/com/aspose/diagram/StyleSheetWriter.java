/*
 * Loads a StyleSheet from XML. readAttributes copies the sheet's ID, names and parent style IDs.
 * readElements walks each child element name of the node and offers every name to eighteen section
 * handlers, each bound to one part of the sheet. The Character, Paragraph and Tabs names also
 * start nested readers that fill the sheet's character, paragraph and tab collections.
 */
package com.aspose.diagram;

class StyleSheetWriter extends NoOpRecord
{
	/**
	 * Positions 0, 1 and 2 match the switch cases in readElements; any other result matches no
	 * case and is ignored.
	 */
	private static final com.aspose.diagram.lookup.PerfectHashIndex styleSectionNames = new com.aspose.diagram.lookup.PerfectHashIndex(
		"Character", "Paragraph", "Tabs");
	public StyleSheetWriter(Diagram diagram, StyleSheet sheet, ReaderContext ctx)
	{
		super(sheet.getContext(), ctx);
		this.diagram = diagram;
		this.sheet = sheet;
	}

	private StyleSheet sheet;
	private Diagram diagram;

	@Override
	protected void readElements() throws Exception
	{
		StyleFlagLoader loader1 = new StyleFlagLoader(sheet.getStyleProp(), reader);
		LineSection writer1 = new LineSection(sheet.getLine(), reader);
		// Fill and line each get two handlers, one for their base cells and one for gradients:
		// writer4 is bound to the line and writer5 to the fill.
		FillSheetHandler writer2 = new FillSheetHandler(sheet.getFill(), getReader());
		ThreeDFormatLoader writer3 = new ThreeDFormatLoader(sheet.getThreeDFormat(), getReader());
		GradientFillHandler writer4 = new GradientFillHandler(sheet.getLine(), getReader());
		GradientFillSection writer5 = new GradientFillSection(sheet.getFill(), getReader());
		GroupParser loader2 = new GroupParser(sheet.getGroup(), getReader());
		EventSectionLoader handler1 = new EventSectionLoader(sheet.getEvent(),getReader());
		HelpSectionLoader loader3 = new HelpSectionLoader(sheet.getHelp(), getReader());
		ShapeSheetLayoutReader writer6 = new ShapeSheetLayoutReader(sheet.getLayout(), getReader());
		TextBlockProps loader4 = new TextBlockProps(sheet.getTextBlock(), getReader());
		ThemeSectionHandler loader5 = new ThemeSectionHandler(sheet.getThemeHolder(),getReader());
		MiscProperties writer7 = new MiscProperties(sheet.getMisc(), getReader());
		ImageFilterLoader writer8 = new ImageFilterLoader(sheet.getImage(), getReader());
		ProtectionReader writer9 = new ProtectionReader(sheet.getProtection(), getReader());
		RulerGridHandler writer10 = new RulerGridHandler(sheet.getRulerGrid(), getReader());
		PageLayoutSection writer11 = new PageLayoutSection(sheet.getPageLayout(), getReader());
		PrintPropsHandler writer12 = new PrintPropsHandler(sheet.getPrintProps(), getReader());
		// The cursor starts empty and is refreshed by readCellOrSectionName on each pass.
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");
		// every section handler sees each child element; the switch handles the nested collections
		while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName()))
		{
			// All handlers are called in a fixed order with the same name. A nested section reader
			// in the switch starts only after every handler has seen its name.
			loader1.loadFlag(cursor.getValue());
			writer1.loadItem(cursor.getValue());
			writer2.saveField(cursor.getValue());
			writer4.dispatchElement(cursor.getValue());
			writer5.loadProperty(cursor.getValue());
			loader2.loadAttribute(cursor.getValue());
			handler1.dispatch(cursor.getValue());
			loader3.loadField(cursor.getValue());
			writer6.dispatch(cursor.getValue());
			writer3.loadByName(cursor.getValue());
			loader4.applyProperty(cursor.getValue());
			loader5.applyField(cursor.getValue());
			writer7.handleAttribute(cursor.getValue());
			writer8.applyFilter(cursor.getValue());
			writer9.readElement(cursor.getValue());
			writer10.dispatch(cursor.getValue());
			writer11.dispatchProperty(cursor.getValue());
			writer12.dispatchProperty(cursor.getValue());
			switch (styleSectionNames.indexOf(cursor.getValue()))
			{
				case 0:
					writeCharacters();
					break;
				case 1:
					writeParagraphs();
					break;
				case 2:
					writeTabs();
					break;
			}
		}
	}

	@Override
	protected void readAttributes()
	{
		// Each read passes the sheet's current value as the fallback, so an absent attribute keeps
		// what the sheet already holds.
		sheet.setID(getReader().getIntAttribute("ID", sheet.getID()));
		sheet.setName(getReader().getStringAttribute("Name", sheet.getName()));
		sheet.setNameU(getReader().getStringAttribute("NameU", sheet.getNameU()));
		// Parent styles are kept as numeric IDs here; nothing in this class resolves them to
		// StyleSheet objects.
		sheet.setFillStyleId(getReader().getIntAttribute("FillStyle", sheet.getFillStyleId()));
		sheet.setLineStyleId(getReader().getIntAttribute("LineStyle", sheet.getLineStyleId()));
		sheet.setTextStyleId(getReader().getIntAttribute("TextStyle", sheet.getTextStyleId()));
	}

	public void writeCharacters() throws Exception
	{
		// The character and paragraph readers need the Diagram but the tabs reader does not; all
		// three share the sheet's context and this reader.
		new CharacterSectionReader(sheet.getContext(), diagram, sheet.getChars(), reader).load();
	}

	public void writeParagraphs() throws Exception
	{
		new ParaReader(sheet.getContext(), sheet.getParas(), diagram, reader).load();
	}

	public void writeTabs() throws Exception
	{
		new TabsReader(sheet.getContext(), sheet.getTabsCollection(), reader).load();
	}
}
