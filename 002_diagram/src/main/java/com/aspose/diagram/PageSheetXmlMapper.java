/*
 * Loads and saves a page sheet's XML. loadBody reads the UniqueID and the fill, line and text
 * style indexes, resolving the styles through the diagram's style sheets, and beforeWrite writes
 * them back. finish reads child elements up to the end of PageSheet and dispatches each by its
 * position in elementNames to a map method. Each map method reads into a single section the page
 * sheet already holds, reuses a row found by IX or ID, or creates a new row and adds it to a
 * collection. writeContent writes every section in a fixed order, using one sub-mapper per row,
 * and every sub-mapper receives the same binary record context.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

//--------------------------------------------------------------------------
// <summary>
//   Represent XML mapper for PageSheet class.
// </summary>
//--------------------------------------------------------------------------
class PageSheetXmlMapper extends AbstractElementLoader {
    private Diagram diagram;
    private PageSheet pageSheet;
    /**
     * The binary record context from the constructor, which is handed to every sub-mapper created
     * here; the base class receives it as well.
     */
    private BinaryRecordBase context10;
    /**
     * Builds the PageProps, PageLayout and Act mappers, both for reading and for writing.
     */
    private MapperXMLFactory factory;

    @Override
    protected void loadBody() {
        // The current UniqueID is the fallback when the attribute is absent.
        pageSheet.setUniqueID(getReader().getFormulaAttribute("UniqueID", pageSheet.getUniqueID()));

        /* Index of a style sheet that controls fill formatting */
        int nFillStyleIndex = getReader().getIntAttribute("FillStyle", -1);
        /* Index of a style sheet that controls line formatting */
        int nLineStyleIndex = getReader().getIntAttribute("LineStyle", -1);
        /* Index of a style sheet that controls text formatting */
        int nTextStyleIndex = getReader().getIntAttribute("TextStyle", -1);

        // Unlike UniqueID, the styles do not fall back to their current values. A missing
        // attribute yields -1, which is looked up like any other ID, and each setter always runs
        // with whatever getByID returns.
        pageSheet.setFillStyle(diagram.getStyleSheets().getByID(nFillStyleIndex));
        pageSheet.setLineStyle(diagram.getStyleSheets().getByID(nLineStyleIndex));
        pageSheet.setTextStyle(diagram.getStyleSheets().getByID(nTextStyleIndex));
    }

    @Override
    protected void beforeWrite() throws Exception {  
        getWriter().writeAttribute("UniqueID", pageSheet.getUniqueID());

        // A style that is not set is skipped. A set style is written with -1 as the comparison
        // value, the same default that loadBody uses for a missing attribute.
        if (pageSheet.getFillStyle() != null) {
            getWriter().writeIntAttributeIfChanged("FillStyle", pageSheet.getFillStyle().getID(), -1);
        }
        if (pageSheet.getLineStyle() != null) {
            getWriter().writeIntAttributeIfChanged("LineStyle", pageSheet.getLineStyle().getID(), -1);
        }
        if (pageSheet.getTextStyle() != null) {
            getWriter().writeIntAttributeIfChanged("TextStyle", pageSheet.getTextStyle().getID(), -1);
        }
    }

    /**
     * The order of this list is what the switch in finish uses, with XForm at 0 through
     * ForeignData at 15; writeContent follows the same order.
     */
    private static final PerfectHashIndex elementNames = new PerfectHashIndex(
			"XForm",
			"PageProps",
			"RulerGrid",
			"PageLayout",
			"PrintProps",
			"Scratch",
			"Connection",
			"ConnectionABCD",
			"Act",
			"Layer",
			"User",
			"Prop",
			"Hyperlink",
			"SmartTagDef",
			"Annotation",
			"ForeignData");

    //--------------------------------------------------------------------------
    // <summary>
    //   Realizes maps xml element.
    // </summary>
    //--------------------------------------------------------------------------
    @Override
    protected void finish() throws Exception {
        // One cursor is reused for the whole loop, and an index outside 0 to 15 matches no case
        // and is passed over.
        ElementCursor textValue = new ElementCursor();
        while(getReader().readTextUntil(textValue, "PageSheet")) {
			switch (elementNames.indexOf(textValue.getValue())) {
				case 0:
					mapXForm();
					break;
				case 1:
					mapPageProps();
					break;
				case 2:
					mapRulerGrid();
					break;
				case 3:
					mapPageLayout();
					break;
				case 4:
					mapPrintProps();
					break;
				case 5:
					mapScratch();
					break;
				case 6:
					mapConnection();
					break;
				case 7:
					mapConnectionABCD();
					break;
				case 8:
					mapAct();
					break;
				case 9:
					mapLayer();
					break;
				case 10:
					mapUser();
					break;
				case 11:
					mapProp();
					break;
				case 12:
					mapHyperlink();
					break;
				case 13:
					mapSmartTagDef();
					break;
				case 14:
					mapAnnotation();
					break;
				case 15:
					mapForeignData();
					break;
            }
        }
    }

    public PageSheetXmlMapper(Diagram diagram, PageSheet value, BinaryRecordBase context, MapperXMLFactory factory) throws Exception {
        // The page sheet's context goes to the base as the element being loaded, and the record
        // context is also kept for the sub-mappers.
        super(value.getContext(), context);
        this.diagram = diagram;
        this.pageSheet = value;
        this.context10 = context;
        this.factory = factory;
    }

    public void mapXForm() throws Exception {
        // Single sections such as XForm, PageProps, RulerGrid, PageLayout, PrintProps and
        // ForeignData are read into the object the page sheet already holds rather than into a new
        // one.
        new XFormMapper(pageSheet.getXForm(), context10).read();
    }

    public void mapPageProps() throws Exception {
        factory.createPagePropsMapperXML(pageSheet.getPageProps(), context10).read();
    }

    public void mapRulerGrid() throws Exception {
        new RulerGridLoader(pageSheet.getRulerGrid(), context10).read();
    }

    public void mapPageLayout() throws Exception {
        factory.createPageLayoutMapperXML(pageSheet.getPageLayout(), context10).read();
    }

    public void mapPrintProps() throws Exception {
        new PrintPropsSection(pageSheet.getPrintProps(), context10).read();
    }

    public void mapScratch() throws Exception {
		// A missing IX is read as Integer.MIN_VALUE. When isExist finds no row for the index, a
		// new Scratch is created and added before the read.
		int nIX = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
        Scratch scratch;
		if (pageSheet.getScratchs().isExist(nIX)) {
			scratch = pageSheet.getScratchs().get(nIX);
        } else {
            scratch = new Scratch(pageSheet.getContext());
            pageSheet.getScratchs().add(scratch);
        }

        // A newly created row is added to the collection before the read, so it stays in the page
        // sheet even if the read throws.
        new ScratchSectionWriter(scratch, context10).read();
    }

    public void mapConnection() throws Exception {
        // Connection rows are always new and are added only after the read finishes, so every
        // Connection element appends a row and a failed read adds none.
        Connection connection = new Connection(pageSheet.getContext());
        new ConnectionRecord(connection, context10).read();
        pageSheet.getConnections().add(connection);
    }

    public void mapConnectionABCD() throws Exception {
        ConnectionABCD connectionABCD = new ConnectionABCD(pageSheet.getContext());
        new ConnectionABCDMapper(connectionABCD, context10).read();
        pageSheet.getConnectionABCDs().add(connectionABCD);
    }

    public void mapAct() throws Exception {
		// Acts are matched by ID, so an act that already has the ID is read over again instead of
		// duplicated; two Act elements with ID 3 both update one act.
		int nID = getReader().getIntAttribute("ID", Integer.MIN_VALUE);
        Act act = pageSheet.getActs().getByID(nID);
        if (act == null) {
            act = new Act(pageSheet.getContext());
            pageSheet.getActs().add(act);
        }

        factory.createActMapperXML(act, context10).read();
    }

    public void mapLayer() throws Exception {
        Layer layer = new Layer(pageSheet.getContext());
        new LayerSection(layer, context10).read();
        pageSheet.getLayers().add(layer);
    }

    public void mapUser() throws Exception {
		int nID = getReader().getIntAttribute("ID", Integer.MIN_VALUE);
		// Users follow the same pattern as acts: they are matched by ID, a missing ID is read as
		// Integer.MIN_VALUE, and a new user is added before the read.
		User user = pageSheet.getUsers().getByID(nID);
		if (user == null) {
			user = new User(pageSheet.getContext());
            pageSheet.getUsers().add(user);
        }

        new UserMapper(user, context10).read();
    }

    public void mapProp() throws Exception {
		int nID = getReader().getIntAttribute("ID", Integer.MIN_VALUE);
		// Props are matched by ID in the same way, and a new prop is added before its section is
		// read.
		Prop prop = pageSheet.getProps().getByID(nID);
		if (prop == null) {
			prop = new Prop(pageSheet.getContext());
            pageSheet.getProps().add(prop);
        }

        new PropSection(prop, context10).read();
    }

    public void mapHyperlink() throws Exception {
        // Hyperlinks, smart tag definitions and annotations are appended after their read
        // finishes, as connections are, with no lookup of an existing row.
        Hyperlink hyperlink = new Hyperlink(pageSheet.getContext());
        new HyperlinkMapper(hyperlink, context10).read();
        pageSheet.getHyperlinks().add(hyperlink);
    }

    public void mapSmartTagDef() throws Exception {
        SmartTagDef smartTagDef = new SmartTagDef(pageSheet.getContext());
        new SmartTagDefMapper(smartTagDef, context10).read();
        pageSheet.getSmartTagDefs().add(smartTagDef);
    }

    public void mapAnnotation() throws Exception {
        Annotation annotation = new Annotation(pageSheet.getContext());
        new AnnotationHandler(annotation, context10).read();
        pageSheet.getAnnotations().add(annotation);
    }

    public void mapForeignData() throws Exception {
        new ForeignDataHandler(pageSheet.getForeignData(), context10).read();
    }

    //--------------------------------------------------------------------------
    // <summary>
    //   Saves the contents to XML.
    // </summary>
    //--------------------------------------------------------------------------
    @Override
    protected void writeContent() throws Exception
    {
        // The sections are written in the same order as elementNames, single sections first and
        // then the row collections.
        writeXForm("XForm");
        writePageProps("PageProps");
        writeRulerGrid("RulerGrid");
        writePageLayout("PageLayout");
        writePrintProps("PrintProps");
        writeScratchs("Scratch");
        writeConnections("Connection");
        writeConnectionABCDs("ConnectionABCD");
        writeActs("Act");
        writeLayers("Layer");
        writeUsers("User");
        writeProps("Prop");
        writeHyperlinks("Hyperlink");
        writeSmartTagDefs("SmartTagDef");
        writeAnnotations("Annotation");
        writeForeignData("ForeignData");
    }

    public void writeXForm(String name) throws Exception {
        new XFormMapper(pageSheet.getXForm(), context10).write();
    }

    public void writePageProps(String name) throws Exception {
        factory.createPagePropsMapperXML(pageSheet.getPageProps(), context10).write();
    }

    public void writeRulerGrid(String name) throws Exception {
        new RulerGridLoader(pageSheet.getRulerGrid(), context10).write();
    }

    public void writePageLayout(String name) throws Exception {
        factory.createPageLayoutMapperXML(pageSheet.getPageLayout(), context10).write();
    }

    public void writePrintProps(String name) throws Exception {
        new PrintPropsSection(pageSheet.getPrintProps(), context10).write();
    }

    public void writeScratchs(String name) throws Exception {
        // Each collection writes one element per row, in the order the collection iterates, and an
        // empty collection writes nothing.
        for (Scratch scratch : pageSheet.getScratchs()) {
            new ScratchSectionWriter(scratch, context10).write();
        }
    }

    public void writeConnections(String name) throws Exception {
        for (Connection connection : pageSheet.getConnections()) {
            new ConnectionRecord(connection, context10).write();
        }
    }

    public void writeConnectionABCDs(String name) throws Exception {
        for (ConnectionABCD connectionABCD : pageSheet.getConnectionABCDs()) {
            new ConnectionABCDMapper(connectionABCD, context10).write();
        }
    }

    public void writeActs(String name) throws Exception {
        // Acts go through the factory when written, as they do when read, so both directions use
        // the same kind of mapper.
        for (Act act : pageSheet.getActs()) {
            factory.createActMapperXML(act, context10).write();
        }
    }

    public void writeLayers(String name) throws Exception {
        for (Layer layer : pageSheet.getLayers()) {
            new LayerSection(layer, context10).write();
        }
    }

    public void writeUsers(String name) throws Exception {
        for (User user : pageSheet.getUsers()) {
            new UserMapper(user, context10).write();
        }
    }

    public void writeProps(String name) throws Exception {
        for (Prop prop : pageSheet.getProps()) {
            new PropSection(prop, context10).write();
        }
    }

    public void writeHyperlinks(String name) throws Exception {
        for (Hyperlink hyperlink : pageSheet.getHyperlinks()) {
            new HyperlinkMapper(hyperlink, context10).write();
        }
    }

    public void writeSmartTagDefs(String name) throws Exception {
        for (SmartTagDef smartTagDef : pageSheet.getSmartTagDefs()) {
            new SmartTagDefMapper(smartTagDef, context10).write();
        }
    }

    public void writeAnnotations(String name) throws Exception {
        for (Annotation annotation : pageSheet.getAnnotations()) {
            new AnnotationHandler(annotation, context10).write();
        }
    }

    public void writeForeignData(String name) throws Exception {
        // ForeignData is written from the single object the page sheet holds, matching
        // mapForeignData.
        new ForeignDataHandler(pageSheet.getForeignData(), context10).write();
    }
}
