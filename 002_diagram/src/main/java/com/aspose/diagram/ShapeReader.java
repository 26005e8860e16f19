/*
 * Loads one shape element into a Shape object, resolving its master along the way. The constructor
 * resets the group select and display modes. readAttributes reads the ID, Del, master links,
 * names, type and style references. readMaster copies the master shape's transform values into the
 * shape as starting values. readElements walks every cell or section name under the shape and
 * offers each one to nineteen section loaders. It then dispatches the name through sectionTags to
 * a read method for sections such as geometry, text, child shapes or foreign data. Once the walk
 * ends, any transform cell the file did not supply is marked as inherited when a master shape is
 * set.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;
import com.aspose.diagram.pdf.ByteUtil;

class ShapeReader extends NoOpRecord
{
    private Diagram diagram;
    private Shape shape;
    private Shape parentShape;
    /**
     * Compared against, and used to pick from, the sub-shapes of the parent master's first shape
     * in readMaster.
     */
    private int index;

    public ShapeReader(Shape parentShape, int index, Diagram diagram, Shape _shape, ReaderContext context)
    {
        super(_shape.getContext(), context);
        this.parentShape = parentShape;
        this.diagram = diagram;
        shape = _shape;
        this.index = index;
        setGroupModes();
    }

    @Override
    protected void readElements() throws Exception
    {
        // Every name read in the loop below goes to all nineteen of these loaders in turn and then
        // to the switch, whether or not an earlier one handled it.
        XFormReader xForm = new XFormReader(shape.getXForm(), getReader());
        XForm1DEndpointReader xForm1D = new XForm1DEndpointReader(shape.getXForm1D(), getReader());
        ProtectionReader protection = new ProtectionReader(shape.getProtection(), getReader());
        LineSection line = new LineSection(shape.getLine(), getReader());
        FillSheetHandler fill = new FillSheetHandler(shape.getFill(), getReader());
        GlowReader glow = new GlowReader(shape.getExtras(), getReader());
        ThreeDFormatLoader threeDFormat = new ThreeDFormatLoader(shape.getThreeDFormat(), getReader());
        // The stroke gradient loader works on the shape's line, while the fill gradient loader on
        // the next line works on the fill.
        GradientFillHandler gradientStroke = new GradientFillHandler(shape.getLine(), getReader());
        GradientFillSection gradientFill = new GradientFillSection(shape.getFill(), getReader());
        GroupParser groupProperties = new GroupParser(shape.getGroup(), getReader());
        EventSectionLoader _event = new EventSectionLoader(shape.getEvent(), getReader());
        HelpSectionLoader help = new HelpSectionLoader(shape.getHelp(), getReader());
        ShapeSheetLayoutReader layout = new ShapeSheetLayoutReader(shape.getLayout(), getReader());
        TextXFormReader textXForm = new TextXFormReader(shape.getTextXForm(), getReader());
        TextBlockProps textBlock = new TextBlockProps(shape.getTextBlock(), getReader());
        ThemeSectionHandler theme = new ThemeSectionHandler(shape.getThemeHolder(), getReader());
        MiscProperties misc = new MiscProperties(shape.getMisc(), getReader());
        ForeignLoader foreignData = new ForeignLoader(shape.getForeign(), getReader());
        ImageFilterLoader image = new ImageFilterLoader(shape.getImage(), getReader());

        ElementCursor cursor = new ElementCursor();
        // The cursor starts empty. Each call to readCellOrSectionName loads the next name into it,
        // and the loop runs while that call returns true.
        cursor.setValue("");
        while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName()))
        {
            xForm.applyField(cursor.getValue());
            xForm1D.applyEndpoint(cursor.getValue());
            protection.readElement(cursor.getValue());
            theme.applyField(cursor.getValue());
            line.loadItem(cursor.getValue());
            fill.saveField(cursor.getValue());
            glow.applyGlowAttribute(cursor.getValue());
            threeDFormat.loadByName(cursor.getValue());
            gradientStroke.dispatchElement(cursor.getValue());
            gradientFill.loadProperty(cursor.getValue());
            groupProperties.loadAttribute(cursor.getValue());
            _event.dispatch(cursor.getValue());
            help.loadField(cursor.getValue());
            layout.dispatch(cursor.getValue());
            textXForm.dispatchField(cursor.getValue());
            textBlock.applyProperty(cursor.getValue());
            misc.handleAttribute(cursor.getValue());
            foreignData.readField(cursor.getValue());
            image.applyFilter(cursor.getValue());

            // Case numbers are positions in sectionTags, and names outside that list match no
            // case. Cases 0 ("ActionTag") and 21 ("SmartTagDef") both call readSmartTagDefs.
            // "Property" goes to readProps, while "lc:Property" goes to readProperties.
            switch (sectionTags.indexOf(cursor.getValue()))
            {
                case 0:
                    readSmartTagDefs();
                    break;
                case 1:
                    readTabs();
                    break;
                case 2:
                    readScratch();
                    break;
                case 3:
                    readConnections();
                    break;
                case 4:
                    readControls();
                    break;
                case 5:
                    readUsers();
                    break;
                case 6:
                    readActions();
                    break;
                case 7:
                    readProps();
                    break;
                case 8:
                    readProperties();
                    break;
                case 9:
                    readCharacters();
                    break;
                case 10:
                    readGeometry();
                    break;
                case 11:
                    readHyperlinks();
                    break;
                case 12:
                    readShapes();
                    break;
                case 13:
                    readSubShape();
                    break;
                case 14:
                    readParagraphs();
                    break;
                case 15:
                    readFields();
                    break;
                case 16:
                    readForeignData();
                    break;
                case 17:
                    readLayerMember();
                    break;
                case 18:
                    readData1();
                    break;
                case 19:
                    readData2();
                    break;
                case 20:
                    readData3();
                    break;
                case 21:
                    readSmartTagDefs();
                    break;
                case 22:
                    readClippingPath();
                    break;
            }
        }
        // Inherited marking needs a master shape. A shape with a master that has several shapes,
        // and no MasterShape attribute, keeps its cells exactly as read.
        if (shape.getMasterShape() != null)
        {
            applyInheritedFlags();
        }
    }

    // cells not read from the file are marked as inherited from the master
    private void applyInheritedFlags()
    {
        // A has check is false when the cell was not read, and only then is that cell's formula
        // set to "Inh". Ten cells are covered. ResizeMode is among them, though readMaster copies
        // no ResizeMode value from the master shape.
        if (!shape.getXForm().hasAngle()) shape.getXForm().getAngle().getUfe().setF("Inh");
        if (!shape.getXForm().hasFlipX()) shape.getXForm().getFlipX().getUfe().setF("Inh");
        if (!shape.getXForm().hasFlipY()) shape.getXForm().getFlipY().getUfe().setF("Inh");
        if (!shape.getXForm().hasWidth()) shape.getXForm().getWidth().getUfe().setF("Inh");
        if (!shape.getXForm().hasHeight()) shape.getXForm().getHeight().getUfe().setF("Inh");
        if (!shape.getXForm().hasLocPinX()) shape.getXForm().getLocPinX().getUfe().setF("Inh");
        if (!shape.getXForm().hasLocPinY()) shape.getXForm().getLocPinY().getUfe().setF("Inh");
        if (!shape.getXForm().hasPinX()) shape.getXForm().getPinX().getUfe().setF("Inh");
        if (!shape.getXForm().hasPinY()) shape.getXForm().getPinY().getUfe().setF("Inh");
        if (!shape.getXForm().hasResizeMode()) shape.getXForm().getResizeMode().getUfe().setF("Inh");
    }

    @Override
    protected void readAttributes()
    {
        // Each getter falls back to the shape's current value when the attribute is missing.
        shape.setID(getReader().getLongAttribute("ID", shape.getID()));
        shape.setDel(getReader().getTriStateAttribute("Del", shape.getDel()));
        // Master resolution runs before the names because the default name below depends on
        // getMaster still being null.
        readMaster();
        shape.setUniqueID(getReader().getArrayAttribute("UniqueID", shape.getUniqueID()));
        shape.setName(getReader().getStringAttribute("Name", shape.getName()));
        shape.setNameU(getReader().getStringAttribute("NameU", shape.getNameU()));
        // Example: ID 12 with empty Name and NameU and no master gives the name "Sheet.12". A
        // shape with a master keeps its empty names.
        if ("".equals(shape.getName()) && "".equals(shape.getNameU()) && shape.getMaster() == null)
            shape.setName("Sheet." + Long.toString(shape.getID()));

        // The type is changed only when a non-empty Type attribute is present; it is parsed with
        // parseIndexCode.
        String shapeType = getReader().getStringAttribute("Type", "");
        if (!"".equals(shapeType))
        {
            shape.setType(ValueConverter.parseIndexCode(shapeType));
        }
        // A missing style attribute passes -1 to getByID, and whatever that returns is set as the
        // style.
        int fillStyleIndex = getReader().getIntAttribute("FillStyle", -1);
        int lineStyleIndex = getReader().getIntAttribute("LineStyle", -1);
        int textStyleIndex = getReader().getIntAttribute("TextStyle", -1);
        shape.setFillStyle(diagram.getStyleSheets().getByID(fillStyleIndex));
        shape.setLineStyle(diagram.getStyleSheets().getByID(lineStyleIndex));
        shape.setTextStyle(diagram.getStyleSheets().getByID(textStyleIndex));
    }

    private void setGroupModes()
    {
        if (shape.getGroup() != null)
        {
            // Both modes are set to Integer.MIN_VALUE when the reader is built, before any
            // attribute or cell is read. This only happens when the shape has a group part.
            shape.getGroup().getSelectMode().setValue(Integer.MIN_VALUE);
            shape.getGroup().getDisplayMode().setValue(Integer.MIN_VALUE);
        }
    }

    public void readMaster()
    {
        // -1 marks a missing Master or MasterShape attribute.
        int masterID = getReader().getIntAttribute("Master", -1);
        long masterShapeID = getReader().getLongAttribute("MasterShape", -1L);
        if (masterID != -1)
        {
            // a sub-shape of an instance of the parent's master takes the master's sub-shape at the same index
            if (parentShape != null && parentShape.getMaster() != null &&
                parentShape.getMaster().getID() == masterID && masterShapeID == -1 &&
                index < parentShape.getMaster().getShapes().get(0).getShapes().getCount())
            {
                // Example: the parent is an instance of master 5, and this child has Master="5",
                // no MasterShape and index 1, while the master's first shape has 3 sub-shapes. The
                // master shape becomes sub-shape 1. setMaster is not called in this branch.
                shape.setMasterShape(parentShape.getMaster().getShapes().get(0).getShapes().get(index));
            }
            else
            {
                // Otherwise the master is looked up by ID, and a master shape is inferred only
                // when that master holds exactly one shape. A null lookup leaves both links unset.
                shape.setMaster(diagram.getMasters().getMaster(masterID));
                if (shape.getMaster() != null && shape.getMaster().getShapes().getCount() == 1)
                    shape.setMasterShape(shape.getMaster().getShapes().get(0));
            }
        }
        // A MasterShape attribute under a parent with a master is applied after the Master branch,
        // so it overrides both links. The shape is found by ID in the parent's master, and the
        // master is reset to the parent's master.
        if (parentShape != null && parentShape.getMaster() != null && masterShapeID != -1)
        {
            shape.setMasterShape(parentShape.getMaster().getShapes().getShape(masterShapeID));
            shape.setMaster(parentShape.getMaster());
        }
        if (shape.getMasterShape() != null)
        {
            // These copies are starting values for Angle, FlipX, FlipY, LocPinX, LocPinY, PinX,
            // PinY, Width and Height. The shape's transform is flagged as coming from the master.
            shape.getXForm().setFromMaster(true);
            shape.getXForm().getAngle().setValue(shape.getMasterShape().getXForm().getAngle().getValue());

            shape.getXForm().getFlipX().setValue(shape.getMasterShape().getXForm().getFlipX().getValue());
            shape.getXForm().getFlipY().setValue(shape.getMasterShape().getXForm().getFlipY().getValue());

            shape.getXForm().getLocPinX().setValue(shape.getMasterShape().getXForm().getLocPinX().getValue());
            shape.getXForm().getLocPinY().setValue(shape.getMasterShape().getXForm().getLocPinY().getValue());

            shape.getXForm().getPinX().setValue(shape.getMasterShape().getXForm().getPinX().getValue());
            shape.getXForm().getPinY().setValue(shape.getMasterShape().getXForm().getPinY().getValue());

            shape.getXForm().getWidth().setValue(shape.getMasterShape().getXForm().getWidth().getValue());
            shape.getXForm().getHeight().setValue(shape.getMasterShape().getXForm().getHeight().getValue());
        }
    }

    public void readConnections() throws Exception
    {
        new ConnectionSectionLoader(shape.getContext(), shape.getConnections(), getReader()).load();
    }

    public void readLayerMember()
    {
        loadCell(shape.getLayerMem().getLayerMember());
    }

    public void readData1() throws Exception
    {
        shape.setData1(getReader().readStringValue());
    }

    public void readData2() throws Exception
    {
        shape.setData2(getReader().readStringValue());
    }

    public void readData3() throws Exception
    {
        shape.setData3(getReader().readStringValue());
    }

    /**
     * The clipping path is taken from the V attribute and is empty when that attribute is absent.
     */
    public void readClippingPath()
    {
        shape.setClippingPath(getReader().getStringAttribute("V", ""));
    }

    public void readControls() throws Exception
    {
        new ControlSectionReader(shape.getContext(), shape.getControls(), getReader()).load();
    }

    public void readUsers() throws Exception
    {
        new UserReader(shape.getContext(), shape.getUsers(), getReader()).load();
    }

    public void readActions() throws Exception
    {
        new MenuSectionReader(shape.getContext(), shape.getActs(), getReader()).load();
    }

    public void readCharacters() throws Exception
    {
        new CharacterSectionReader(shape.getContext(), diagram, shape.getChars(), getReader()).load();
    }

    public void readGeometry() throws Exception
    {
        Geom geom = new Geom(getNode());
        // A missing IX leaves Integer.MIN_VALUE, and that is the value applyMasterGeometry looks
        // up in the master.
        geom.setIX(getReader().getIntAttribute("IX", Integer.MIN_VALUE));
        // The geometry is loaded first, then merged with the master, then added. The merge must
        // therefore see only the values read from the file.
        new GeometrySectionReader(geom, getReader()).load();
        applyMasterGeometry(geom);
        shape.getGeoms().add(geom);
    }

    public void applyMasterGeometry(Geom geom)
    {
        if (shape.getMasterShape() != null)
        {
            Geom masterGeom = shape.getMasterShape().getGeoms().findByIX(geom.getIX());
            if (masterGeom != null)
            {
                // For each of the five flags, the file's value is kept unless the flag reports
                // isDefault, in which case the matching master geometry's value is used. Example:
                // a file NoFill is kept while a default NoLine takes the master's NoLine. A master
                // geometry with no matching IX changes nothing.
                geom.getNoFill().setValue(
                        !geom.getNoFill().isDefault() ? geom.getNoFill().getValue() : masterGeom.getNoFill().getValue());
                geom.getNoLine().setValue(
                        !geom.getNoLine().isDefault() ? geom.getNoLine().getValue() : masterGeom.getNoLine().getValue());
                geom.getNoQuickDrag().setValue(
                        !geom.getNoQuickDrag().isDefault() ? geom.getNoQuickDrag().getValue() : masterGeom.getNoQuickDrag().getValue());
                geom.getNoShow().setValue(
                        !geom.getNoShow().isDefault() ? geom.getNoShow().getValue() : masterGeom.getNoShow().getValue());
                geom.getNoSnap().setValue(
                        !geom.getNoSnap().isDefault() ? geom.getNoSnap().getValue() : masterGeom.getNoSnap().getValue());
            }
        }
    }

    public void readShapes() throws Exception
    {
        // Child shapes are loaded with this shape passed in alongside its shape collection.
        new ShapesReader(shape, diagram, shape.getShapes(), getReader()).load();
    }

    public void readHyperlinks() throws Exception
    {
        new HyperlinkSerializer(shape.getContext(), shape.getHyperlinks(), getReader()).load();
    }

    public void readTabs() throws Exception
    {
        new TabsReader(shape.getContext(), shape.getTabsCollection(), getReader()).load();
    }

    public void readScratch() throws Exception
    {
        new ScratchSectionReader(shape.getContext(), shape.getScratchs(), getReader()).load();
    }

    public void readSubShape() throws Exception
    {
        new ShapeTextReader(shape, getReader()).load();
        // The text flag is set only after the text content has loaded.
        shape.setTextFlag(true);
    }

    public void readParagraphs() throws Exception
    {
        new ParaReader(shape.getContext(), shape.getParas(), diagram, getReader()).load();
    }

    public void readFields() throws Exception
    {
        new FieldSectionLoader(shape.getContext(), shape.getFields(), getReader()).load();
    }

    public void readForeignData() throws Exception
    {
        new ForeignDataElementReader(shape.getForeignData(), getReader()).load();
        // Only when bit 0x400 of the object type is set does the shape get a control holder
        // wrapping the foreign data's object data (the control's part; the value is its image).
        if ((shape.getForeignData().getObjectType() & 0x400) != 0)
        {
            ShapeActiveXData controlData = new ShapeActiveXData(shape, false);
            controlData.control = new UnknownControl(shape, shape.getForeignData().getObjectData(), 0x3);
            // The part's name (it holds "activeX") has the package writers write it as a control.
            shape.getForeignData().typeName = shape.getForeignData().getObjectSourceFullName();
            // The control data takes the shape's name as it stands at this point.
            controlData.name = shape.getName();
            // The holder is attached only after its control and name are filled in.
            shape.controlDataProvider = controlData;
        }
    }

    public void readSmartTagDefs() throws Exception
    {
        new SmartTagDefReader(getNode(), shape.getSmartTagDefs(), getReader()).load();
    }

    public void readProperties() throws Exception
    {
        BoolFlag categoryFlag = new BoolFlag();
        ElementCursor cursor = new ElementCursor();
        // The empty loop body consumes the lc:Property content until readValueOrElement returns
        // false; nothing is stored on the shape.
        while (getReader().readValueOrElement(categoryFlag, cursor, "Property"))
            ;
    }

    public void readProps() throws Exception
    {
        new PropReader(shape.getContext(), shape.getProps(), getReader()).load();
    }

    /**
     * Positions here are the case numbers in readElements, so inserting or reordering a name
     * shifts every later case.
     */
    private static final PerfectHashIndex sectionTags = new PerfectHashIndex("ActionTag",
        "Tabs",
        "Scratch",
        "Connection",
        "Control",
        "User",
        "Actions",
        "Property",
        "lc:Property",
        "Character",
        "Geometry",
        "Hyperlink",
        "Shapes",
        "Text",
        "Paragraph",
        "Field",
        "ForeignData",
        "LayerMember",
        "Data1",
        "Data2",
        "Data3",
        "SmartTagDef",
        "ClippingPath");
}
