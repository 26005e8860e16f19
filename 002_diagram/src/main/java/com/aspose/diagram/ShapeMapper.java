/*
 * Maps one shape element to and from a Shape object, along with its sections and nested child
 * shapes. On load, loadBody reads the element's attributes and resolves master and style
 * references through the diagram. finish then walks the child elements, sending each name through
 * CHILD_TAGS to a section reader; a nested Shape element recurses through a new ShapeMapper. On
 * save, beforeWrite writes the attributes and writeContent emits the sections in a fixed order,
 * ending with the Shapes container, whose children are saved recursively. Every section mapper is
 * built fresh with the same context2, either directly or through factory.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class ShapeMapper extends AbstractElementLoader {
	/**
	 * Supplies the masters and style sheets used for ID lookups, and is passed on to child mappers
	 * and CharMapper.
	 */
	private Diagram diagram;
	/**
	 * The shape being filled on load or serialized on save; every read and write method works on
	 * it.
	 */
	private Shape shape2;
	/**
	 * Kept so that each section mapper and child ShapeMapper can be built with the same context
	 * the base class received.
	 */
	private BinaryRecordBase context2;
	/**
	 * Builds the mappers for the Event, Protection, Layout, Geom and Act sections, and is handed
	 * unchanged to child ShapeMappers.
	 */
	private MapperXMLFactory factory;

	public ShapeMapper(Diagram diagram, Shape shape, BinaryRecordBase context, MapperXMLFactory factory) throws Exception {
		// The base loader works on the shape's own context node, not on the shape itself.
		super(shape.getContext(), context);
		this.diagram = diagram;
		this.shape2 = shape;
		this.context2 = context;
		this.factory = factory;
		// Group defaults are set at construction, before any load runs, so values read later from
		// a Group element replace them.
		initGroupModes();
	}

	// Child element names; the index selects the reader in finish()
	private static final PerfectHashIndex CHILD_TAGS = new PerfectHashIndex(
	    "Text",        "XForm",         "Line",         "Fill",         "XForm1D",       "Event",       "LayerMem",     "Foreign",
	    "TextBlock",   "TextXForm",     "Align",        "Protection",   "Help",          "Misc",        "Image",        "Group",
	    "Layout",      "Char",          "Para",         "Tabs",         "Tab",           "Scratch",     "Connection",   "ConnectionABCD",
	    "Field",       "Control",       "Geom",         "Act",          "User",          "Prop",        "Hyperlink",    "SmartTagDef",
	    "Data1",       "Data2",         "Data3",        "ForeignData",  "Shape"
	    );

	@Override
	protected void finish() throws Exception {
		// Each pass puts the next child element's name into child; the loop runs for as long as
		// readTextUntil returns true for the Shape scope.
		ElementCursor child = new ElementCursor();
		while (getReader().readTextUntil(child, "Shape")) {
			// The case numbers must match the positions in CHILD_TAGS: for example, "Tab" is
			// position 20 and goes to readTab, and "Shape" is 36 and goes to addChildShape. A name
			// that is not listed matches no case and is skipped.
			switch (CHILD_TAGS.indexOf(child.getValue())) {
				case 0: readText(); break;
				case 1: readXForm(); break;
				case 2: readLine(); break;
				case 3: readFill(); break;
				case 4: readXForm1D(); break;
				case 5: readEvent(); break;
				case 6: readLayerMem(); break;
				case 7: readForeign(); break;
				case 8: readTextBlock(); break;
				case 9: readTextXForm(); break;
				case 10: readAlign(); break;
				case 11: readProtection(); break;
				case 12: readHelp(); break;
				case 13: readMisc(); break;
				case 14: readImage(); break;
				case 15: readGroup(); break;
				case 16: readLayout(); break;
				case 17: readChar(); break;
				case 18: readPara(); break;
				case 19: readTabCollection(); break;
				case 20: readTab(); break;
				case 21: readScratch(); break;
				case 22: readConnection(); break;
				case 23: readConnectionABCD(); break;
				case 24: readField(); break;
				case 25: readControl(); break;
				case 26: readGeom(); break;
				case 27: readAct(); break;
				case 28: readUser(); break;
				case 29: readProp(); break;
				case 30: readHyperlink(); break;
				case 31: readSmartTagDef(); break;
				case 32: readData1(); break;
				case 33: readData2(); break;
				case 34: readData3(); break;
				case 35: readForeignData(); break;
				case 36: addChildShape(); break;
			}
		}
	}

	@Override
	protected void writeContent() throws Exception {
		// The order of these calls is the order of the child elements in the output. Tab elements
		// have no call of their own because writeTabCollections writes them. The tag argument is
		// used only by writeTabCollections, writeShapes and the three writeData methods; the
		// others ignore it.
		writeText("Text");
		writeXForm("XForm");
		writeLine("Line");
		writeFill("Fill");
		writeXForm1D("XForm1D");
		writeEvent("Event");
		writeLayerMem("LayerMem");
		writeForeign("Foreign");
		writeTextBlock("TextBlock");
		writeTextXForm("TextXForm");
		writeAlign("Align");
		writeProtection("Protection");
		writeHelp("Help");
		writeMisc("Misc");
		writeImage("Image");
		writeGroup("Group");
		writeLayout("Layout");
		writeChars("Char");
		writeParas("Para");
		writeTabCollections("Tabs");
		writeScratchs("Scratch");
		writeConnections("Connection");
		writeConnectionABCDs("ConnectionABCD");
		writeFields("Field");
		writeControls("Control");
		writeGeoms("Geom");
		writeActs("Act");
		writeUsers("User");
		writeProps("Prop");
		writeHyperlinks("Hyperlink");
		writeSmartTagDefs("SmartTagDef");
		writeData1("Data1");
		writeData2("Data2");
		writeData3("Data3");
		writeForeignData("ForeignData");
		writeShapes("Shapes");
	}

	@Override
	protected void loadBody() {
		// Each getter's current value is passed as the default, so a missing attribute leaves the
		// existing value unchanged.
		shape2.setID(getReader().getLongAttribute("ID", shape2.getID()));
		shape2.setDel(getReader().getTriStateAttribute("Del", shape2.getDel()));
		// Master and MasterShape are resolved here, after ID and Del and before the name
		// attributes are read.
		resolveMaster();
		shape2.setUniqueID(getReader().getFormulaAttribute("UniqueID", shape2.getUniqueID()));
		shape2.setName(getReader().getStringAttribute("Name", shape2.getName()));
		shape2.setNameU(getReader().getStringAttribute("NameU", shape2.getNameU()));
		// An empty default means a missing Type attribute is never parsed, and the current type
		// stays.
		String type = getReader().getStringAttribute("Type", "");
		if (!"".equals(type)) {
			shape2.setType(ValueConverter.parseIndexCode(type));
		}

		// Load style references
		int fillStyleId = getReader().getIntAttribute("FillStyle", -1);
		int lineStyleId = getReader().getIntAttribute("LineStyle", -1);
		int textStyleId = getReader().getIntAttribute("TextStyle", -1);
		shape2.setFillStyle(diagram.getStyleSheets().getByID(fillStyleId));
		shape2.setLineStyle(diagram.getStyleSheets().getByID(lineStyleId));
		shape2.setTextStyle(diagram.getStyleSheets().getByID(textStyleId));

		// Runs after Name and NameU have been read, so it sees the values just loaded.
		ShapeFormulaResolver.assignShapeNames(shape2);
	}

	@Override
	protected void beforeWrite() throws Exception {
		// Attribute order: ID, Del, the optional Master and MasterShape, then the names, Type and
		// styles.
		getWriter().writeLongAttribute("ID", shape2.getID());
		getWriter().writeFlagAttribute("Del", shape2.getDel());

		writeMasterAttributes();

		getWriter().writeAttribute("UniqueID", shape2.getUniqueID());
		getWriter().writeAttribute("Name", shape2.getName());
		getWriter().writeAttribute("NameU", shape2.getNameU());
		// Type is always written, while each style ID is written only when its style object is
		// non-null.
		getWriter().writeAttribute("Type", ValueConverter.formatShapeType(shape2.getType()));

		// Write style references if any.
		if (shape2.getFillStyle() != null) {
			getWriter().writeIntAttribute("FillStyle", shape2.getFillStyle().getID());
		}
		if (shape2.getLineStyle() != null) {
			getWriter().writeIntAttribute("LineStyle", shape2.getLineStyle().getID());
		}
		if (shape2.getTextStyle() != null) {
			getWriter().writeIntAttribute("TextStyle", shape2.getTextStyle().getID());
		}
	}

	//initialize group modes
	private void initGroupModes() {
		// Only shapes that already have a group object get SelectMode set to 1 and DisplayMode set
		// to 2.
		if (shape2.getGroup() != null) {
			shape2.getGroup().getSelectMode().setValue(1);
			shape2.getGroup().getDisplayMode().setValue(2);
		}
	}

	public void resolveMaster() {
		// -1 marks an attribute that is absent.
		int masterId = getReader().getIntAttribute("Master", -1);
		long masterShapeId = getReader().getLongAttribute("MasterShape", -1L);

		// The master is replaced only when Master is present; otherwise a master set earlier, for
		// example by addChildShape, stays.
		if (masterId != -1) {
			shape2.setMaster(diagram.getMasters().getMaster(masterId));
		}
		// This tests shape2.getMaster(), not masterId, so an inherited master also drives master
		// shape resolution.
		if (shape2.getMaster() != null) {
			if (masterShapeId != -1L) {
				shape2.setMasterShape(shape2.getMaster().getShapes().getShape(masterShapeId));
			}
			else {
				// Fall back to the first master shape
				shape2.setMasterShape(shape2.getMaster().getShapes().get(0));
			}
		}
	}

	public void writeMasterAttributes() throws Exception {
		// In effect, Master is written when a master exists and one of three things holds: the
		// shape has no parent, the parent's type is not 0, or the parent is type 0 without its own
		// master and the master shape is the master's first shape.
		if (shape2.getMaster() != null
			&& ((shape2.getType() == 0 && shape2.getParentShape() == null)
			|| shape2.getParentShape() == null
			|| (shape2.getParentShape().getType() != 0)
			|| (shape2.getParentShape().getType() == 0 && shape2.getParentShape().getMaster() == null
			&& shape2.getMasterShape() != null && (shape2.getMasterShape().getID() == shape2.getMaster()
			.getShapes().get(0).getID())))) {
			getWriter().writeIntAttribute("Master", shape2.getMaster().getID());
		}
		// MasterShape is written only when several conditions all hold. A master shape must exist.
		// The shape must have a parent or a type other than 0 and 3. And there must be no master,
		// or a type-0 parent with its own master, or a master shape that is not the master's first
		// shape. Example: a top-level type-1 shape whose master shape is its master's first shape
		// writes Master only, and on reload resolveMaster falls back to get(0), giving the same
		// master shape.
		if (shape2.getMasterShape() != null
			&& (shape2.getParentShape() != null
			|| ((shape2.getType() != 0 && shape2.getType() != 3)))
			&& (shape2.getMaster() == null
			|| (shape2.getParentShape() != null && shape2.getParentShape().getType() == 0 && shape2
			.getParentShape().getMaster() != null)
			|| (shape2.getMasterShape().getID() != shape2.getMaster().getShapes().get(0).getID()))) {
			getWriter().writeLongAttribute("MasterShape", shape2.getMasterShape().getID());
		}
	}

	public void addChildShape() throws Exception {

		// The child is created in the context of the parent's Shapes collection.
		Shape child = new Shape(shape2.getShapes().getContext());

		// Set master shape information.
		if (shape2.getMaster() != null) {
			// This reads the MasterShape attribute of the element the reader is positioned on;
			// getIntAttribute's int result is widened to long.
			long masterShapeId = getReader().getIntAttribute("MasterShape", -1);
			// The child takes the parent's master only if that master holds the referenced shape
			// ID; its own resolveMaster then uses this master.
			if ((masterShapeId != -1) && (shape2.getMaster().getShapes().getShape(masterShapeId) != null)) {
				child.setMaster(shape2.getMaster());
			}
		}

		// Read the XML data of the child shape
		new ShapeMapper(diagram, child, context2, factory).load();
		shape2.getShapes().add(child);
	}

	public void writeShapes(String tag) throws Exception {

		// Don't write any empty Shape tags
		if (shape2.getShapes() != null && !shape2.getShapes().isDefault()) {
			// Open the content tag
			getWriter().writeStartElement(tag);

			// Write <Shape> elements
			writeChildShapes();

			// Close the content tag
			getWriter().endElement();
		}
	}

	public void writeChildShapes() throws Exception {
		// Each child is saved by a new mapper sharing diagram, context and factory, so the depth
		// of recursion follows the shape nesting.
		for (Shape childShape : shape2.getShapes()) {
			new ShapeMapper(diagram, childShape, context2, factory).save();
		}
	}

	public void readText() throws Exception {
		new TextContentLoader(shape2, context2).load();
		// Reading any Text element marks the shape visible.
		shape2.setVisible(true);
	}

	public void readXForm() throws Exception {
		new XFormMapper(shape2.getXForm(), context2).load();
	}

	public void readLine() throws Exception {
		new LineSectionHandler(shape2.getLine(), context2).load();
	}

	public void readFill() throws Exception {
		new FillSectionHandler(shape2.getFill(), context2).load();
	}

	public void readXForm1D() throws Exception {
		new XForm1DReader(shape2.getXForm1D(), context2).load();
	}

	public void readEvent() throws Exception {
		factory.createEventMapperXML(shape2.getEvent(), context2).load();
	}

	public void readLayerMem() throws Exception {
		new LayerMemberSerializer(shape2.getLayerMem(), context2).load();
	}

	public void readForeign() throws Exception {
		new ForeignReader(shape2.getForeign(), context2).load();
	}

	public void readTextBlock() throws Exception {
		new TextBlockReader(shape2.getTextBlock(), context2).load();
	}

	public void readTextXForm() throws Exception {
		new TextXFormHandler(shape2.getTextXForm(), context2).load();
	}

	public void readAlign() throws Exception {
		new AlignSection(shape2.getAlign(), context2).load();
	}

	public void readProtection() throws Exception {
		factory.createProtectionMapperXML(shape2.getProtection(), context2).load();
	}

	public void readHelp() throws Exception {
		new HelpReader(shape2.getHelp(), context2).load();
	}

	public void readMisc() throws Exception {
		new MiscMapper(shape2.getMisc(), context2).load();
	}

	public void readImage() throws Exception {
		new ImageEffectsLoader(shape2.getImage(), context2).load();
	}

	public void readGroup() throws Exception {
		new GroupReader(shape2.getGroup(), context2).load();
	}

	public void readLayout() throws Exception {
		factory.createLayoutMapperXML(shape2.getLayout(), context2).load();
	}

	public void readChar() throws Exception {
		Char newChar;
		// When IX is missing, Integer.MIN_VALUE is used as the lookup key; a Char already stored
		// under that key is reused, and otherwise a new Char is appended.
		int id = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
		// A Char with the same IX is loaded over in place instead of being duplicated.
		if (shape2.getChars().isExist(id)) {
			newChar = shape2.getChars().get(id);
		}
		else {
			newChar = new Char(shape2.getContext());
			shape2.getChars().add(newChar);
		}

		// FontScale is reset to 1.0 before loading, so a Char element without that cell ends up at
		// 1.0 rather than at an earlier value.
		newChar.getFontScale().setValue(1.0);

		new CharMapper(newChar, diagram, context2).load();
		// Update char font names
		new ShapeFormulaResolver(shape2).updateCharFontNames(diagram, newChar);
	}

	public void readPara() throws Exception {
		// Unlike Char, a Para is always appended and never merged by IX.
		Para newPara = new Para(shape2.getContext());
		new ParaPropertiesHandler(newPara, context2).load();
		shape2.getParas().add(newPara);
	}

	/**
	 * Only the Del and IX attributes are read here; the Tab entries inside are read by later calls
	 * to readTab.
	 */
	public void readTabCollection() {
		TabCollection collection = new TabCollection(shape2.getContext());
		collection.setDel(getReader().getTriStateAttribute("Del", collection.getDel()));
		collection.setIX(getReader().getIntAttribute("IX", collection.getIX()));

		shape2.getTabsCollection().add(collection);
	}

	public void readTab() throws Exception {
		Tab newTab = new Tab(shape2.getContext());
		new TabMapper(newTab, context2).load();
		// The tab goes into the most recently added TabCollection, so a Tabs element must have
		// been read earlier in this shape.
		shape2.getTabsCollection().get(shape2.getTabsCollection().getCount() - 1).add(newTab);
	}

	public void readScratch() throws Exception {
		Scratch newScratch;
		// Uses the same IX reuse-or-append pattern as readChar.
		int id = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
		if (shape2.getScratchs().isExist(id)) {
			newScratch = shape2.getScratchs().get(id);
		}
		else {
			newScratch = new Scratch(shape2.getContext());
			shape2.getScratchs().add(newScratch);
		}
		new ScratchSectionWriter(newScratch, context2).load();
	}

	public void readConnection() throws Exception {
		// Connections, ConnectionABCDs, Fields, Controls, Hyperlinks and SmartTagDefs are always
		// appended, with no matching by index.
		Connection connection = new Connection(shape2.getContext());
		new ConnectionRecord(connection, context2).load();
		shape2.getConnections().add(connection);
	}

	public void readConnectionABCD() throws Exception {
		ConnectionABCD connectionABCD = new ConnectionABCD(shape2.getContext());
		new ConnectionABCDMapper(connectionABCD, context2).load();
		shape2.getConnectionABCDs().add(connectionABCD);
	}

	public void readField() throws Exception {
		Field fieldData = new Field(shape2.getContext());
		new FieldSerializer(fieldData, context2).load();
		shape2.getFields().add(fieldData);
	}

	public void readControl() throws Exception {
		Control newControl = new Control(shape2.getContext());
		new ControlXmlMapper(newControl, context2).load();
		shape2.getControls().add(newControl);
	}

	public void readGeom() throws Exception {
		Geom geometry;

		// An existing Geom with the same IX is reloaded in place, so repeated IX values update one
		// entry.
		int ix = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
		if (shape2.getGeoms().isExist(ix)) {
			geometry = shape2.getGeoms().get(ix);
		}
		else {
			geometry = new Geom(shape2.getContext());
			shape2.getGeoms().add(geometry);
		}

		factory.createGeomMapperXML(geometry, context2).load();
	}

	public void readAct() throws Exception {
		// Acts, Users and Props are matched by their ID attribute through getByID; when getByID
		// returns null, a new entry is appended.
		int id = getReader().getIntAttribute("ID", Integer.MIN_VALUE);
		Act act = shape2.getActs().getByID(id);
		if (act == null) {
			act = new Act(shape2.getContext());
			shape2.getActs().add(act);
		}
		factory.createActMapperXML(act, context2).load();
	}

	public void readUser() throws Exception {
		int id = getReader().getIntAttribute("ID", Integer.MIN_VALUE);
		User user = shape2.getUsers().getByID(id);
		if (user == null) {
			user = new User(shape2.getContext());
			shape2.getUsers().add(user);
		}
		new UserMapper(user, context2).load();
	}

	public void readProp() throws Exception {
		int id = getReader().getIntAttribute("ID", Integer.MIN_VALUE);
		Prop prop = shape2.getProps().getByID(id);
		if (prop == null) {
			prop = new Prop(shape2.getContext());
			shape2.getProps().add(prop);
		}
		new PropSection(prop, context2).load();
	}

	public void readHyperlink() throws Exception {
		Hyperlink hyperlinkData = new Hyperlink(shape2.getContext());
		new HyperlinkMapper(hyperlinkData, context2).load();
		shape2.getHyperlinks().add(hyperlinkData);
	}

	public void readSmartTagDef() throws Exception {
		SmartTagDef smartTagDef = new SmartTagDef(shape2.getContext());
		new SmartTagDefMapper(smartTagDef, context2).load();
		shape2.getSmartTagDefs().add(smartTagDef);
	}

	public void readData1() throws Exception {
		// The element's text content becomes Data1 as a plain string.
		shape2.setData1(getReader().readStringValue());
	}

	public void readData2() throws Exception {
		shape2.setData2(getReader().readStringValue());
	}

	public void readData3() throws Exception {
		shape2.setData3(getReader().readStringValue());
	}

	public void readForeignData() throws Exception {
		new ForeignDataHandler(shape2.getForeignData(), context2).load();

		// Only when bit 0x400 of ObjectType is set is an ActiveX control object built from the
		// foreign data that was just loaded.
		if ((shape2.getForeignData().getObjectType() & 0x400) != 0) {
			// Create ActiveX control for this shape
			ShapeActiveXData pdata = new ShapeActiveXData(shape2, false);
			pdata.control = new UnknownControl(shape2, shape2.getForeignData().getObjectData(), 3);
			pdata.name = shape2.getName();
			// This replaces any controlDataProvider the shape already had.
			shape2.controlDataProvider = pdata;
		}
	}

	public void writeText(String tag) throws Exception {
		// Most section writers skip only a null section; whether an empty section writes anything
		// is left to its mapper.
		if (shape2.getText() == null) {
			return;
		}

		new TextContentLoader(shape2, context2).save();
	}

	public void writeXForm(String tag) throws Exception {
		if (shape2.getXForm() == null) {
			return;
		}

		new XFormMapper(shape2.getXForm(), context2).save();
	}

	public void writeLine(String tag) throws Exception {
		if (shape2.getLine() == null) {
			return;
		}

		// A non-default gradient is first applied into the line's own cells, so saving changes the
		// model before the line is written.
		if (!shape2.getLine().getGradientLine().isDefault()) {
			DiagramTemplate.applyGradientToLine(shape2.getLine(), shape2.getLine().getGradientLine());
		}

		new LineSectionHandler(shape2.getLine(), context2).save();
	}

	public void writeFill(String tag) throws Exception {
		if (shape2.getFill() == null) {
			return;
		}

		// As in writeLine, a non-default gradient fill is copied into the fill before it is saved.
		if (!shape2.getFill().getGradientFill().isDefault()) {
			DiagramTemplate.applyGradientToFill(shape2.getFill(), shape2.getFill().getGradientFill());
		}

		new FillSectionHandler(shape2.getFill(), context2).save();
	}

	public void writeXForm1D(String tag) throws Exception {
		if (shape2.getXForm1D() == null) {
			return;
		}

		new XForm1DReader(shape2.getXForm1D(), context2).save();
	}

	public void writeEvent(String tag) throws Exception {
		if (shape2.getEvent() == null) {
			return;
		}

		factory.createEventMapperXML(shape2.getEvent(), context2).save();
	}

	public void writeLayerMem(String tag) throws Exception {
		if (shape2.getLayerMem() == null) {
			return;
		}

		new LayerMemberSerializer(shape2.getLayerMem(), context2).save();
	}

	public void writeForeign(String tag) throws Exception {
		if (shape2.getForeign() == null) {
			return;
		}

		new ForeignReader(shape2.getForeign(), context2).save();
	}

	public void writeTextBlock(String tag) throws Exception {
		if (shape2.getTextBlock() == null) {
			return;
		}

		new TextBlockReader(shape2.getTextBlock(), context2).save();
	}

	public void writeTextXForm(String tag) throws Exception {
		// Unlike most sections, TextXForm is also skipped when it holds default values.
		if (shape2.getTextXForm() == null || shape2.getTextXForm().isDefault()) {
			return;
		}

		new TextXFormHandler(shape2.getTextXForm(), context2).save();
	}

	public void writeAlign(String tag) throws Exception {
		if (shape2.getAlign() == null) {
			return;
		}

		new AlignSection(shape2.getAlign(), context2).save();
	}

	public void writeProtection(String tag) throws Exception {
		if (shape2.getProtection() == null) {
			return;
		}

		factory.createProtectionMapperXML(shape2.getProtection(), context2).save();
	}

	public void writeHelp(String tag) throws Exception {
		if (shape2.getHelp() == null) {
			return;
		}

		new HelpReader(shape2.getHelp(), context2).save();
	}

	public void writeMisc(String tag) throws Exception {
		if (shape2.getMisc() == null) {
			return;
		}

		new MiscMapper(shape2.getMisc(), context2).save();
	}

	public void writeImage(String tag) throws Exception {
		if (shape2.getImage() == null) {
			return;
		}

		new ImageEffectsLoader(shape2.getImage(), context2).save();
	}

	public void writeGroup(String tag) throws Exception {
		if (shape2.getGroup() == null) {
			return;
		}

		new GroupReader(shape2.getGroup(), context2).save();
	}

	public void writeLayout(String tag) throws Exception {
		if (shape2.getLayout() == null) {
			return;
		}

		factory.createLayoutMapperXML(shape2.getLayout(), context2).save();
	}

	public void writeChars(String tag) throws Exception {
		if (shape2.getChars() == null) {
			return;
		}

		for (Char characterItem : shape2.getChars()) {
			new CharMapper(characterItem, diagram, context2).save();
		}
	}

	public void writeParas(String tag) throws Exception {
		if (shape2.getParas() == null) {
			return;
		}

		for (Para paragraphItem : shape2.getParas()) {
			new ParaPropertiesHandler(paragraphItem, context2).save();
		}
	}

	public void writeTabCollections(String tag) throws Exception {
		// The whole Tabs output is omitted when the collection is null or default.
		if (shape2.getTabsCollection() == null || shape2.getTabsCollection().isDefault()) {
			return;
		}
		// Each TabCollection becomes its own element named tag, carrying Del and IX with its tabs
		// nested inside, which matches what readTabCollection and readTab read back.
		for (TabCollection tabCollectionItem : shape2.getTabsCollection()) {
			// Write tab collection element open tag
			getWriter().writeStartElement(tag);
			getWriter().writeFlagAttribute("Del", tabCollectionItem.getDel());
			getWriter().writeIntAttribute("IX", tabCollectionItem.getIX());

			writeTabs(tabCollectionItem);

			// Write tab collection element close tag
			getWriter().endElement();
		}
	}

	public void writeTabs(TabCollection tabs) throws Exception {
		for (Tab tabItem : tabs) {
			new TabMapper(tabItem, context2).save();
		}
	}

	public void writeScratchs(String tag) throws Exception {
		if (shape2.getScratchs() == null) {
			return;
		}

		for (Scratch scratchItem : shape2.getScratchs()) {
			new ScratchSectionWriter(scratchItem, context2).save();
		}
	}

	public void writeConnections(String tag) throws Exception {
		if (shape2.getConnections() == null) {
			return;
		}

		for (Connection connection : shape2.getConnections()) {
			new ConnectionRecord(connection, context2).save();
		}
	}

	public void writeConnectionABCDs(String tag) throws Exception {
		if (shape2.getConnectionABCDs() == null) {
			return;
		}

		for (ConnectionABCD connectionABCD : shape2.getConnectionABCDs()) {
			new ConnectionABCDMapper(connectionABCD, context2).save();
		}
	}

	public void writeFields(String tag) throws Exception {
		if (shape2.getFields() == null) {
			return;
		}

		for (Field field : shape2.getFields()) {
			new FieldSerializer(field, context2).save();
		}
	}

	public void writeControls(String tag) throws Exception {
		if (shape2.getControls() == null) {
			return;
		}

		for (Control control : shape2.getControls()) {
			new ControlXmlMapper(control, context2).save();
		}
	}

	public void writeGeoms(String tag) throws Exception {
		if (shape2.getGeoms() == null) {
			return;
		}

		for (Geom geometry : shape2.getGeoms()) {
			factory.createGeomMapperXML(geometry, context2).save();
		}
	}

	public void writeActs(String tag) throws Exception {
		if (shape2.getActs() == null) {
			return;
		}

		for (Act act : shape2.getActs()) {
			factory.createActMapperXML(act, context2).save();
		}
	}

	public void writeUsers(String tag) throws Exception {
		if (shape2.getUsers() == null) {
			return;
		}

		for (User user : shape2.getUsers()) {
			new UserMapper(user, context2).save();
		}
	}

	public void writeProps(String tag) throws Exception {
		if (shape2.getProps() == null) {
			return;
		}

		for (Prop prop : shape2.getProps()) {
			new PropSection(prop, context2).save();
		}
	}

	public void writeHyperlinks(String tag) throws Exception {
		if (shape2.getHyperlinks() == null) {
			return;
		}

		for (Hyperlink hyperlink : shape2.getHyperlinks()) {
			new HyperlinkMapper(hyperlink, context2).save();
		}
	}

	public void writeSmartTagDefs(String tag) throws Exception {
		if (shape2.getSmartTagDefs() == null) {
			return;
		}

		for (SmartTagDef smartTagDef : shape2.getSmartTagDefs()) {
			new SmartTagDefMapper(smartTagDef, context2).save();
		}
	}

	public void writeData1(String tag) throws Exception {
		// Written with no null check, so handling a null Data1 is left to writeStringElement; the
		// same holds for Data2 and Data3.
		getWriter().writeStringElement(tag, shape2.getData1());
	}

	public void writeData2(String tag) throws Exception {
		getWriter().writeStringElement(tag, shape2.getData2());
	}

	public void writeData3(String tag) throws Exception {
		getWriter().writeStringElement(tag, shape2.getData3());
	}

	public void writeForeignData(String tag) throws Exception {
		if (shape2.getForeignData() == null) {
			return;
		}

		// Only the foreign data is written here; any ActiveX data built by readForeignData is not
		// written by this method.
		new ForeignDataHandler(shape2.getForeignData(), context2).save();
	}
}
