/*
 * Models one drawing shape: its identity, names, style sheets and many property sections, each
 * attached to a PathNode context that links the shape into the document tree. Section objects are
 * created by initDefaults or ensureDefaults, or lazily by some getters. Inherited values are
 * resolved through InheriteHelper and ShapeView, and the getCached* methods keep those results
 * until clearCaches runs. Field text is evaluated from formulas, with SHAPETEXT, page and
 * cross-shape references resolved against the diagram's pages. The public methods that edit
 * geometry, type or page order first call getPage().addFlags(0x8). The shape renders to PDF,
 * image, SVG or HTML through DiagramPageRenderer and DiagramExporter.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.UriUtils;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.IntConverter;
import com.aspose.diagram.StringHelper;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Defines a shape within the drawing.
 */
public class Shape {
    /**
     * Long.MIN_VALUE marks an ID that has not been set, and isDefaultShape relies on it.
     */
    private long shapeId = Long.MIN_VALUE;

    /**
     * Exposed through getDel and setDel, compared with 0 by isDefaultShape and copied verbatim by
     * copy; no other value is given a meaning here.
     */
    private int del = 0;

    /**
     * Explicitly assigned diagram; getDiagram returns it when non-null and otherwise asks the
     * page, so a shape with neither yields null.
     */
    private com.aspose.diagram.Diagram diagram;

    /**
     * When non-null, getPage returns it at once without walking the context chain; while null,
     * getPage searches the context's ancestors for a Page.PageContext.
     */
    private com.aspose.diagram.Page page;

    /**
     * Page that evaluateFieldValue starts from as the current page for PAGENUMBER() and
     * PAGENAME(); a Pages[...] reference inside SHAPETEXT can swap it for another page during one
     * evaluation.
     */
    private Page layoutPage;

    /**
     * Enclosing shape when this one is nested; findRootShape climbs these links, and isInGroup and
     * isSimpleGeometry only test it for null.
     */
    private Shape parentShape;

    /**
     * Shape whose settings this one inherits; hasConnectorStyle, buildText, getDisplayText, the
     * Inh field case and refreshData's TEXTWIDTH test all consult it, and copy duplicates it
     * recursively with copy.
     */
    private Shape masterShape;

    /**
     * Master this shape belongs to; refreshAngleFormulas empties XForm formulas only while this is
     * null.
     */
    private Master master;

    /**
     * Starts as RecordSource.EMPTY, and isDefaultShape compares it with that value through
     * RecordSource.isSame rather than by reference.
     */
    private com.aspose.diagram.internal.system.RecordSource uniqueId = com.aspose.diagram.internal.system.RecordSource.EMPTY;

    /**
     * Empty by default; isDefaultShape requires both name and nameU to stay empty.
     */
    private String name = "";

    private String nameU = "";

    /**
     * Integer.MIN_VALUE marks a type that has not been set, and isDefaultShape relies on it.
     */
    private int type = Integer.MIN_VALUE;

    /**
     * Null means no style sheet of that kind; hasConnectorStyle compares the NameU of these three
     * sheets, and of the master shape's, with "Connector".
     */
    private StyleSheet lineStyle;

    private StyleSheet fillStyle;

    private StyleSheet textStyle;

    /**
     * Path node for this shape; every section created in this class is built against it, and
     * getPage walks its parents to find the owning page.
     */
    private PathNode context;

    /**
     * Direct sub-shapes; created eagerly by initDefaults and lazily by getShapes, and walked by
     * refreshData, maxLineWeight, ungroup and copyChildIds.
     */
    private ShapeCollection shapes;

    /**
     * Created only by initDefaults and ensureDefaults and handed out by getChildShapes; no method
     * here adds shapes to it.
     */
    private ShapeCollection childShapes;

    private Text text;

    private XForm xForm;

    private Line line;

    private Fill fill;

    /**
     * Created only by initDefaults and ensureDefaults and read through getExtras; there is no
     * setter.
     */
    private ShapeExtras extras;

    /**
     * Package-visible without a setter; initDefaults and ensureDefaults create it and
     * getThreeDFormat returns it.
     */
    ThreeDFormat threeDFormat;

    private XForm1D xForm1D;

    private Event event;

    private LayerMem layerMem;

    private Foreign foreign;

    private TextBlock textBlock;

    private TextXForm textXForm;

    private Align align;

    private Protection protection;

    private Help help;

    private Misc misc;

    private Image image;

    private Group group;

    private Layout layout;

    private CharCollection chars;

    private ParaCollection paras;

    private TabsCollection tabs;

    private ScratchCollection scratchs;

    private ConnectionCollection connections;

    private ConnectionABCDCollection connectionABCDs;

    private ContainerProperties containerProperties;

    private FieldCollection fields;

    private ControlCollection controls;

    private GeomCollection geoms;

    private ActCollection acts;

    private UserCollection users;

    private PropCollection props;

    private HyperlinkCollection hyperlinks;

    private SmartTagDefCollection smartTagDefs;

    /**
     * The three data strings are what a field expression of exactly DATA1(), DATA2() or DATA3()
     * evaluates to, and what resolveReference returns for Sheet.N!DATA1() style references on
     * another shape.
     */
    private String data1 = "";

    private String data2 = "";

    private String data3 = "";

    /**
     * Stored and returned unchanged by the clipping path accessors; no other method here reads it.
     */
    private String clippingPathValue = "";

    private ForeignData foreignData;


    /**
     * Target of the setPresetTheme* methods; copy clones it only when the source's holder is not
     * default.
     */
    private ThemeProps themeHolder;

    /**
     * When true, hasText reports text even if the Text section is empty.
     */
    private boolean textFlag = false;
    private int orderIndex = 0;
    private int orderCount = 0;
    /**
     * Plain storage behind getRelations and setRelations; nothing in this class fills it.
     */
    private ArrayList relations;

    /**
     * Binary writer bookkeeping: strings and data blocks waiting to be written with the shape,
     * and the shape's entries in the string and index tables.
     */
    ArrayList pendingStrings = new ArrayList();
    ArrayList pendingNurbsBlobs = new ArrayList();
    ArrayList pendingPolylineBlobs = new ArrayList();
    /**
     * Like the other index fields around it, these start at -1, and this class only initialises
     * them.
     */
    int entryIndex = -1;
    int entryValue = -1;
    int cacheId = -1;
    int cacheData = -1;
    int refId = -1;
    int refData = -1;
    int nameIndex = -1;
    int nameUIndex = -1;

    /**
     * The words of the shape's text as the text layout last split and ordered them.
     */
    private ArrayList textHolders = new ArrayList();
    /**
     * When null, getControlData and getActiveXControl both return null; otherwise they delegate to
     * it.
     */
    ShapeActiveXData controlDataProvider = null;
    /**
     * Rectangles stored through setExtraData and handed back by getExtraData unchanged.
     */
    private com.aspose.diagram.graphics.RectangleF[] extraData;
    private boolean visible = true;
    int firstIndex = -1;
    int secondIndex = -1;
    ArrayList firstList = null;
    ArrayList secondList = null;
    ArrayList thirdList = null;
    /**
     * Each cached* field holds a resolved section that its getCached* method fills on first use;
     * clearCaches resets them all to null so the next read recomputes them.
     */
    private Line cachedLine = null;
    private Fill cachedFill = null;
    private XForm cachedXForm = null;
    private Event cachedEvent = null;
    private XForm1D cachedXForm1D = null;
    private LayerMem cachedLayerMem = null;
    private TextXForm cachedTextXForm = null;
    private TextBlock cachedTextBlock = null;
    private Group cachedGroup = null;
    private Misc cachedMisc = null;
    private Protection cachedProtection = null;
    private Help cachedHelp = null;
    private Layout cachedLayout = null;
    private ControlCollection cachedControls = null;
    private GeomCollection cachedGeoms = null;
    private ParaCollection cachedParas = null;
    private TabsCollection cachedTabs = null;
    private CharCollection cachedChars = null;
    private UserCollection cachedUsers = null;
    private PropCollection cachedProps = null;
    private ActCollection cachedActs = null;
    private HyperlinkCollection cachedHyperlinks = null;
    private ScratchCollection cachedScratchs = null;
    private ConnectionCollection cachedConnections = null;
    private FieldCollection cachedFields = null;

    /** 
     Creates a new instance of Shape.
    */
    public Shape() {
        // Delegates to the one-argument constructor with a null parent, so initDefaults runs and
        // every section field starts non-null.
        this(null);
    }

    /**
     * The boolean is never read; it only selects the constructor that skips initDefaults, so
     * section fields stay null until a lazy getter or ensureDefaults creates them.
     */
    Shape(boolean n) {
        this(null, n);
    }

    Shape(PathNode parent, boolean n) {
        // Same as the parent-taking constructor except that initDefaults is not called, leaving
        // non-lazy getters such as getXForm1D or getEvent returning null.
        context = new ShapeContext(this, parent);
    }

    Shape(PathNode parent) {
        // The context must exist before initDefaults, because every section is constructed against
        // getContext().
        context = new ShapeContext(this, parent);
        initDefaults();
    }

    PathNode getContext() {
        return context;
    }

    String getTypeName() {
        // Used by ShapeContext as the node name passed to PathNode.
        return "Shape";
    }

    boolean isDefaultShape() {
        // True only when every scalar is at its unset marker and every listed section reports
        // itself default; ShapeContext.isValid returns this result. Each section field is
        // dereferenced directly, so the shape must have been through initDefaults or
        // ensureDefaults first. Geoms are tested with isAllDefault; clippingPathValue,
        // themeHolder, extras, threeDFormat, childShapes and containerProperties are not part of
        // the test.
        return shapeId == Long.MIN_VALUE &&
                del == 0 &&
                masterShape == null &&
                com.aspose.diagram.internal.system.RecordSource.isSame(uniqueId, com.aspose.diagram.internal.system.RecordSource.EMPTY) &&
                "".equals(name) &&
                "".equals(nameU) &&
                master == null &&
                type == Integer.MIN_VALUE &&
                lineStyle == null &&
                fillStyle == null &&
                textStyle == null &&
                shapes.isDefault() &&
                text.isDefault() &&
                xForm.isDefault() &&
                line.isDefault() &&
                fill.isDefault() &&
                xForm1D.isDefault() &&
                event.isDefault() &&
                layerMem.isDefault() &&
                foreign.isDefault() &&
                textBlock.isDefault() &&
                textXForm.isDefault() &&
                align.isDefault() &&
                protection.isDefault() &&
                help.isDefault() &&
                misc.isDefault() &&
                image.isDefault() &&
                group.isDefault() &&
                layout.isDefault() &&
                chars.isDefault() &&
                paras.isDefault() &&
                tabs.isDefault() &&
                scratchs.isDefault() &&
                connections.isDefault() &&
                connectionABCDs.isDefault() &&
                fields.isDefault() &&
                controls.isDefault() &&
                geoms.isAllDefault() &&
                acts.isDefault() &&
                users.isDefault() &&
                props.isDefault() &&
                hyperlinks.isDefault() &&
                smartTagDefs.isDefault() &&
                "".equals(data1) &&
                "".equals(data2) &&
                "".equals(data3) &&
                foreignData.isDefault();
    }

    public long getID() {
        return shapeId;
    }

    public void setID(long value) {
        shapeId = value;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int value) {
        del = value;
    }

    public com.aspose.diagram.internal.system.RecordSource getUniqueID() {
        return uniqueId;
    }

    public void setUniqueID(com.aspose.diagram.internal.system.RecordSource value) {
        uniqueId = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getNameU() {
        return nameU;
    }

    public void setNameU(String value) {
        nameU = value;
    }

    public int getType() {
        // Integer.MIN_VALUE until set; convertToGroup writes 0, computeZOrderIndex skips shapes of
        // type 2, and setWidth and setHeight also resize the foreign image for type 3.
        return type;
    }

    public void setType(int value) {
        type = value;
    }

    /** 
     Stores the line properties of the shape.
    */
    public StyleSheet getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(StyleSheet value) {
        lineStyle = value;
    }

    /** 
     Stores the fill properties of the shape.
    */
    public StyleSheet getFillStyle() {
        return fillStyle;
    }

    public void setFillStyle(StyleSheet value) {
        fillStyle = value;
    }

    /** 
     Stores the text properties of the shape.
    */
    public StyleSheet getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(StyleSheet value) {
        textStyle = value;
    }

    ArrayList getTextHolders() {
        // Returns the live list itself, so callers that change it change the shape's stored words.
        return textHolders;
    }

    void setTextHolders(ArrayList value) {
        textHolders = value;
    }

    /** 
     Gets the shapes under the group shape.
    */
    public ShapeCollection getShapes() {
        // Created on first access against this shape's context, so the method never returns null.
        if (shapes == null) {
            shapes = new ShapeCollection(getContext());
        }
        return shapes;
    }

    void setShapes(ShapeCollection value) {
        shapes = value;
    }

    /** 
     Stores the textual content of the shape.
    */
    public Text getText() {
        // Lazily created, which is why hasText, buildText and replaceText can call getText without
        // a null test.
        if (text == null) {
            text = new Text(getContext());
        }
        return text;
    }

    public void setText(Text value) {
        text = value;
    }

    /** 
     Defines various transformation to the shape.
    */
    public XForm getXForm() {
        if (xForm == null) {
            xForm = new XForm(getContext());
        }
        return xForm;
    }

    public void setXForm(XForm value) {
        xForm = value;
    }

    /** 
     Defines the line properties of an object you can add to a shape.
    */
    public Line getLine() {
        if (line == null) {
            line = new Line(getContext());
        }
        return line;
    }

    void setLine(Line value) {
        line = value;
    }

    /** 
     Defines the fill properties of an object you can add to a shape.
    */
    public Fill getFill() {
        if (fill == null) {
            fill = new Fill(getContext());
        }
        return fill;
    }

    void setFill(Fill value) {
        fill = value;
    }

    /** 
     Returns true if this shape resolves to a theme-derived color.
    */
    public boolean hasThemeColor() throws Exception {
        // getFillStyle is called only for its effect on the view, its result is dropped;
        // isThemedFill is read afterwards from the same view.
        ShapeView v = new ShapeView(this, getPage(), false);
        v.getFillStyle();
        return v.isThemedFill();
    }

    double maxLineWeight() throws Exception {
        // Starts from this shape's own inherited line weight and compares it only with direct
        // sub-shapes, not grandchildren; for example, own 0.01 with children at 0.02 and 0.005
        // returns 0.02.
        Line l = getInheritLine();
        double max = l.getLineWeight().getValue();
        for (Shape shape : getShapes()) {
            Line l2 = shape.getInheritLine();
            if (l2.getLineWeight().getValue() > max) {
                max = l2.getLineWeight().getValue();
            }
        }
        return max;
    }

    public CharCollection getInheritChars() throws Exception {
        // Starts from the helper's inherited Char rows, then replaces each entry with the Char a
        // fresh ShapeView resolves at the same index. The local entry is removed and the resolved
        // one inserted at i, so the count and order stay the same. A new ShapeView is built on
        // every pass.
        CharCollection chars = InheriteHelper.inheritChars(this);

        for (int i = 0; i < chars.getCount(); i++) {
            Char local = chars.get(i);
            Char themed = new ShapeView(this, getPage(), false).getChar(i);
            chars.remove(local);
            chars.insert(i, themed);
        }

        return chars;
    }

    public PropCollection getInheritProps() throws Exception {
        return InheriteHelper.inheritProps(this);
    }

    public FieldCollection getInheritFields() throws Exception {
        return InheriteHelper.inheritFields(this);

    }

    public ActCollection getInheritActs() throws Exception {
        return InheriteHelper.inheritActs(this);
    }

    public HyperlinkCollection getInheritHyperlinks() throws Exception {
        // After inheritance the links are renumbered 1..n in collection order, whatever IDs they
        // carried before; three links become 1, 2 and 3.
        HyperlinkCollection link = InheriteHelper.inheritHyperlinks(this);
        for (int i = 0; i < link.getCount(); i++) {
            Hyperlink hl = link.get(i);
            hl.setID(i + 1);
        }
        return link;
    }

    public XForm getInheritXForm() throws Exception {
        return InheriteHelper.inheritXForm(this);
    }

    public XForm1D getInheritXForm1D() throws Exception {
        return InheriteHelper.inheritXForm1D(this);
    }

    public Misc getInheritMisc() throws Exception {
        return InheriteHelper.inheritMisc(this);
    }

    public Protection getInheritProtection() throws Exception {
        return InheriteHelper.inheritProtection(this);
    }

    public Event getInheritEvent() throws Exception {
        return InheriteHelper.inheritEvent(this);
    }

    public LayerMem getInheritLayerMem() throws Exception {
        return InheriteHelper.inheritLayerMem(this);
    }

    public Help getInheritHelp() throws Exception {
        return InheriteHelper.inheritHelp(this);
    }

    public Layout getInheritLayout() throws Exception {
        return InheriteHelper.inheritLayout(this);
    }

    public ControlCollection getInheritControls() throws Exception {
        return InheriteHelper.inheritControls(this);
    }

    public ConnectionCollection getInheritConnections() throws Exception {
        return InheriteHelper.inheritConnections(this);
    }

    public ScratchCollection getInheritScratchs() throws Exception {
        return InheriteHelper.inheritScratchs(this);
    }

    public Group getInheritGroup() throws Exception {
        return InheriteHelper.inheritGroup(this);
    }

    public UserCollection getInheritUsers() throws Exception {
        // Renumbers the inherited User rows the same way as hyperlinks, so IDs are 1..n in order;
        // getContainerProperties looks up msvStructureType in this result.
        UserCollection links = InheriteHelper.inheritUsers(this);
        for (int i = 0; i < links.getCount(); i++) {
            User hl = links.get(i);
            hl.setID(i + 1);
        }
        return links;
    }

    public TextXForm getInheritTextXForm() throws Exception {
        // Unlike the helper-backed getInherit* methods, the text transform is resolved by
        // ShapeTransformUtil from a ShapeView of this shape.
        return ShapeTransformUtil.resolveTextXForm(this, new ShapeView(this, getPage(), false));
    }

    public GeomCollection getInheritGeoms() throws Exception {
        // Geometry comes from the resolved ShapeView, not from InheriteHelper, and getCachedGeoms
        // stores this result.
        ShapeView view = new ShapeView(this, getPage(), false);
        return view.getGeometry();
    }

    public ParaCollection getInheritParas() throws Exception {
        return InheriteHelper.inheritParas(this);
    }

    public TabsCollection getInheritTabs() throws Exception {
        return InheriteHelper.inheritTabs(this);
    }

    public TextBlock getInheritTextBlock() throws Exception {
        return InheriteHelper.inheritTextBlock(this);
    }

    Line getResolvedLine() throws Exception {
        // Builds a detached Line from the view's resolved LineStyle. A layer color that is present
        // and not transparent wins over the style color. The other cells are copied field for
        // field, and the join value decides the cap: join 0 gives LineCap 2, any other join gives
        // 1.
        Line line = new Line(getContext());
        ShapeView v = new ShapeView(this, getPage(), false);
        LineStyle resolved = v.getLineStyle();
        Color lineColor = resolved.getColor();

        // The layer color is fetched through findLayerColor and converted to hex just like the
        // style color in the else branch.
        if (v.getLayerColor() != null && !v.getLayerColor().isTransparent()) {
            com.aspose.diagram.pdf.DrawColor layerColor = v.findLayerColor();
            line.getLineColor().setValue(ValueConverter.colorToHex(layerColor.toColor()));
        } else {
            line.getLineColor().setValue(ValueConverter.colorToHex(lineColor));
        }

        line.getLineColorTrans().setValue(resolved.getAngle());
        line.getLinePattern().setValue(resolved.getPattern());
        line.getLineWeight().setValue(resolved.getScale());
        line.getBeginArrow().setValue(resolved.getStartMode());
        line.getBeginArrowSize().setValue(resolved.getBeginArrow());
        line.getEndArrow().setValue(resolved.getEndMode());
        line.getEndArrowSize().setValue(resolved.getEndArrow());
        line.getLineCap().setValue(resolved.getJoin() == 0 ? 2 : 1);
        return line;
    }

    public Line getInheritLine() throws Exception {
        // Same mapping as getResolvedLine except that the layer color is never considered; the
        // style color is always written.
        Line line = new Line(getContext());
        ShapeView v = new ShapeView(this, getPage(), false);
        LineStyle resolved = v.getLineStyle();
        Color lineColor = resolved.getColor();

        line.getLineColor().setValue(ValueConverter.colorToHex(lineColor));
        line.getLineColorTrans().setValue(resolved.getAngle());
        line.getLinePattern().setValue(resolved.getPattern());
        line.getLineWeight().setValue(resolved.getScale());
        line.getBeginArrow().setValue(resolved.getStartMode());
        line.getBeginArrowSize().setValue(resolved.getBeginArrow());
        line.getEndArrow().setValue(resolved.getEndMode());
        line.getEndArrowSize().setValue(resolved.getEndArrow());
        line.getLineCap().setValue(resolved.getJoin() == 0 ? 2 : 1);
        return line;
    }

    Fill buildFill() throws Exception {
        // Builds a detached Fill from the resolved FillStyle. When a non-transparent layer color
        // applies, it overrides the foreground, except that a brush handle value of 0 turns the
        // override into white. Without a layer color, the foreground is written only for a
        // non-empty color, so an empty one leaves the new Fill's own default.
        Fill fill = new Fill(getContext());
        ShapeView v = new ShapeView(this, getPage(), false);
        FillStyle resolved = v.getFillStyle();
        Color fg = resolved.getForegroundColor();

        if (v.getLayerColor() != null && !v.getLayerColor().isTransparent()) {
            com.aspose.diagram.pdf.Handle brush = v.getBrush();
            com.aspose.diagram.pdf.DrawColor layerColor = v.findLayerColor();
            if (brush.getValue() == 0){
                layerColor = com.aspose.diagram.pdf.DrawColor.fromColor(Color.getWhite());
            }
            fill.getFillForegnd().setValue(ValueConverter.colorToHex(layerColor.toColor()));
        } else if (!fg.isEmpty()) {
            fill.getFillForegnd().setValue(ValueConverter.colorToHex(fg));
        }

        // Background and both shadow colors are written only when present and non-empty, so
        // missing colors keep the new Fill's defaults.
        if (!resolved.getBackgroundColor().isEmpty()) {
            fill.getFillBkgnd().setValue(ValueConverter.colorToHex(resolved.getBackgroundColor()));
        }

        // The remaining style fields are copied one to one onto the Fill cells named on each line.
        fill.getFillPattern().setValue(resolved.getPattern());
        fill.getFillForegndTrans().setValue(resolved.getOffsetX());
        fill.getFillBkgndTrans().setValue(resolved.getOffsetY());
        fill.getShapeShdwShow().setValue(resolved.getShadowShow().getValue());
        fill.getShdwPattern().setValue(resolved.getShadowPattern());
        fill.getShapeShdwOffsetX().setValue(resolved.getShadowScaleX());
        fill.getShapeShdwOffsetY().setValue(resolved.getShadowScaleY());
        fill.getShapeShdwScaleFactor().setValue(resolved.getShadowOffsetX());
        fill.getShapeShdwObliqueAngle().setValue(resolved.getShadowOffsetY());
        fill.getShapeShdwType().setValue(resolved.getShadowType().getValue());

        if (resolved.getShadowForegroundColor() != null && !resolved.getShadowForegroundColor().isEmpty()) {
            fill.getShdwForegnd().setValue(ValueConverter.colorToHex(resolved.getShadowForegroundColor()));
        }

        if (resolved.getShadowBackgroundColor() != null && !resolved.getShadowBackgroundColor().isEmpty()) {
            fill.getShdwBkgnd().setValue(ValueConverter.colorToHex(resolved.getShadowBackgroundColor()));
        }

        // When the resolved style has a gradient, the result gets a createCopy of it; a
        // GradientFill is first constructed on this shape's own Fill node and not kept.
        if (resolved.getGradient() != null) {
            new GradientFill(getFill().getNode());
            fill.setGradientFill((GradientFill) resolved.getGradient().createCopy());
        }

        return fill;
    }

    public Fill getInheritFill() throws Exception {
        // Same as buildFill except that no layer color override is applied; only a non-empty style
        // foreground is written.
        Fill fill = new Fill(getContext());
        ShapeView v = new ShapeView(this, getPage(), false);
        FillStyle resolved = v.getFillStyle();
        Color fg = resolved.getForegroundColor();

        if (!fg.isEmpty()) {
            fill.getFillForegnd().setValue(ValueConverter.colorToHex(fg));
        }

        if (!resolved.getBackgroundColor().isEmpty()) {
            fill.getFillBkgnd().setValue(ValueConverter.colorToHex(resolved.getBackgroundColor()));
        }

        fill.getFillPattern().setValue(resolved.getPattern());
        fill.getFillForegndTrans().setValue(resolved.getOffsetX());
        fill.getFillBkgndTrans().setValue(resolved.getOffsetY());
        fill.getShapeShdwShow().setValue(resolved.getShadowShow().getValue());
        fill.getShdwPattern().setValue(resolved.getShadowPattern());
        fill.getShapeShdwOffsetX().setValue(resolved.getShadowScaleX());
        fill.getShapeShdwOffsetY().setValue(resolved.getShadowScaleY());
        fill.getShapeShdwScaleFactor().setValue(resolved.getShadowOffsetX());
        fill.getShapeShdwObliqueAngle().setValue(resolved.getShadowOffsetY());
        fill.getShapeShdwType().setValue(resolved.getShadowType().getValue());

        if (resolved.getShadowForegroundColor() != null && !resolved.getShadowForegroundColor().isEmpty()) {
            fill.getShdwForegnd().setValue(ValueConverter.colorToHex(resolved.getShadowForegroundColor()));
        }

        if (resolved.getShadowBackgroundColor() != null && !resolved.getShadowBackgroundColor().isEmpty()) {
            fill.getShdwBkgnd().setValue(ValueConverter.colorToHex(resolved.getShadowBackgroundColor()));
        }

        if (resolved.getGradient() != null) {
            new GradientFill(getFill().getNode());
            fill.setGradientFill((GradientFill) resolved.getGradient().createCopy());
        }

        return fill;
    }

    /** 
     Sets the properties of the 1-D ends of a shape.
    */
    public XForm1D getXForm1D() {
        // Unlike getText or getLayout, this and the plain getters below do not create on demand;
        // they return null on a shape built with the boolean constructors until ensureDefaults
        // runs.
        return xForm1D;
    }

    public void setXForm1D(XForm1D value) {
        xForm1D = value;
    }

    /** 
     Defines events associated with the shape.
    */
    public Event getEvent() {
        return event;
    }

    public void setEvent(Event value) {
        event = value;
    }

    public LayerMem getLayerMem() {
        return layerMem;
    }

    void setLayerMem(LayerMem value) {
        layerMem = value;
    }

    public Foreign getForeign() {
        return foreign;
    }

    void setForeign(Foreign value) {
        foreign = value;
    }

    public TextBlock getTextBlock() {
        return textBlock;
    }

    void setTextBlock(TextBlock value) {
        textBlock = value;
    }

    public TextXForm getTextXForm() {
        return textXForm;
    }

    void setTextXForm(TextXForm value) {
        textXForm = value;
    }

    public Align getAlign() {
        return align;
    }

    void setAlign(Align value) {
        align = value;
    }

    public Protection getProtection() {
        return protection;
    }

    void setProtection(Protection value) {
        protection = value;
    }

    public Help getHelp() {
        return help;
    }

    void setHelp(Help value) {
        help = value;
    }

    public Misc getMisc() {
        return misc;
    }

    void setMisc(Misc value) {
        misc = value;
    }

    public Image getImage() {
        return image;
    }

    void setImage(Image value) {
        image = value;
    }

    public Group getGroup() {
        return group;
    }

    void setGroup(Group value) {
        group = value;
    }

    /** 
     Contains content for connection an object.
    */
    public Layout getLayout() {
        // Lazy creation here matters for setConnectorJumpValue, which goes through getLayout;
        // getConnectorsType and setConnectorsType read the field directly instead.
        if (layout == null) {
            layout = new Layout(getContext());
        }
        return layout;
    }

    void setLayout(Layout value) {
        layout = value;
    }

    /** 
     Contains a collection of character properties that you can use to format the text in a shape.
    */
    public CharCollection getChars() {
        if (chars == null) {
            chars = new CharCollection(getContext());
        }
        return chars;
    }

    void setChars(CharCollection value) {
        chars = value;
    }

    public ParaCollection getParas() {
        if (paras == null) {
            paras = new ParaCollection(getContext());
        }
        return paras;
    }

    void setParas(ParaCollection value) {
        paras = value;
    }

    public ScratchCollection getScratchs() {
        if (scratchs == null) {
            scratchs = new ScratchCollection(getContext());
        }
        return scratchs;
    }

    void setScratchs(ScratchCollection value) {
        scratchs = value;
    }

    public ConnectionCollection getConnections() {
        if (connections == null) {
            connections = new ConnectionCollection(getContext());
        }
        return connections;
    }

    void setConnections(ConnectionCollection value) {
        connections = value;
    }

    /** 
     Define a container shape.
    */
    public ContainerProperties getContainerProperties() throws Exception {
        // Looks at the inherited User rows for msvStructureType; a value of Container creates
        // ContainerProperties once, and the stored object is returned from then on. A
        // non-container shape returns null unless a value was set explicitly.
        UserCollection inheritUsers = getInheritUsers();
        if (inheritUsers.getCount() > 0) {
            User user = inheritUsers.getByName("msvStructureType");
            if (user != null && "Container".equals(user.getValue().getVal()) && containerProperties == null) {
                containerProperties = new ContainerProperties(this);
            }
        }
        return containerProperties;
    }

    public void setContainerProperties(ContainerProperties value) {
        containerProperties = value;
    }

    public ConnectionABCDCollection getConnectionABCDs() {
        if (connectionABCDs == null) {
            connectionABCDs = new ConnectionABCDCollection(getContext());
        }
        return connectionABCDs;
    }

    public FieldCollection getFields() {
        if (fields == null) {
            fields = new FieldCollection(getContext());
        }
        return fields;
    }

    void setFields(FieldCollection value) {
        fields = value;
    }

    public ControlCollection getControls() {
        if (controls == null) {
            controls = new ControlCollection(getContext());
        }
        return controls;
    }

    void setControls(ControlCollection value) {
        controls = value;
    }

    public GeomCollection getGeoms() {
        if (geoms == null) {
            geoms = new GeomCollection(getContext());
        }
        return geoms;
    }

    void setGeoms(GeomCollection value) {
        geoms = value;
    }

    public ActCollection getActs() {
        if (acts == null) {
            acts = new ActCollection(getContext());
        }
        return acts;
    }

    void setActs(ActCollection value) {
        acts = value;
    }

    public UserCollection getUsers() {
        if (users == null) {
            users = new UserCollection(getContext());
        }
        return users;
    }

    void setUsers(UserCollection value) {
        users = value;
    }

    public PropCollection getProps() {
        if (props == null) {
            props = new PropCollection(getContext());
        }
        return props;
    }

    public void setProps(PropCollection value) {
        props = value;
    }

    public HyperlinkCollection getHyperlinks() {
        if (hyperlinks == null) {
            hyperlinks = new HyperlinkCollection(getContext());
        }
        return hyperlinks;
    }

    void setHyperlinks(HyperlinkCollection value) {
        hyperlinks = value;
    }

    public SmartTagDefCollection getSmartTagDefs() {
        if (smartTagDefs == null) {
            smartTagDefs = new SmartTagDefCollection(getContext());
        }
        return smartTagDefs;
    }

    void setSmartTagDefs(SmartTagDefCollection value) {
        smartTagDefs = value;
    }

    public TabsCollection getTabsCollection() {
        if (tabs == null) {
            tabs = new TabsCollection(getContext());
        }
        return tabs;
    }

    void setTabsCollection(TabsCollection value) {
        tabs = value;
    }

    /** 
     Data (single text).
    */
    public String getData1() {
        return data1;
    }

    public void setData1(String value) {
        data1 = value;
    }

    /** 
     Data (single text).
    */
    public String getData2() {
        return data2;
    }

    public void setData2(String value) {
        data2 = value;
    }

    /** 
     Data (single text).
    */
    public String getData3() {
        return data3;
    }

    public void setData3(String value) {
        data3 = value;
    }

    /** 
     Get or Set the clipping path value for the current shape.
    */
    public String getClippingPath() {
        return clippingPathValue;
    }

    public void setClippingPath(String value) {
        clippingPathValue = value;
    }

    /** 
     Contains free-form foreign data.
    */
    public ForeignData getForeignData() {
        if (foreignData == null) {
            foreignData = new ForeignData(getContext());
        }
        return foreignData;
    }

    void setForeignData(ForeignData value) {
        foreignData = value;
    }

    /** The shape's render settings; the renderer adds no sub-shape shadow under a master whose Kind is 102. Null until set. */
    private RenderProps renderProps;

    RenderProps getRenderProps() {
        return renderProps;
    }

    /** 
     Gets the master shape of the shape.
    */
    public Shape getMasterShape() {
        return masterShape;
    }

    public void setMasterShape(Shape value) {
        masterShape = value;
    }

    /** 
     Gets the master of the shape.
    */
    public Master getMaster() {
        return master;
    }

    public void setMaster(Master value) {
        master = value;
    }


    /** 
     Gets the parent shape.
    */
    public Shape getParentShape() {
        return parentShape;
    }

    public void setParentShape(Shape value) {
        parentShape = value;
    }

    /** 
     Gets the root shape.
    */
    public Shape getRootShape() {
        // Follows parentShape links recursively until a shape has no parent; a top-level shape
        // returns itself.
        return findRootShape();
    }

    /** 
     Convert the current shape to group shape.
    */
    public void convertToGroup() {

        if (getPage() != null) {
            // Adds the same page flag every mutator here adds, then sets type 0; sub-shapes and
            // geometry are left as they are.
            getPage().addFlags(0x8);
        }
        setType(0);
    }

    private Shape findRootShape() {
        if (getParentShape() != null) {
            return getParentShape().findRootShape();
        }
        return this;
    }

    public Diagram getDiagram() {
        // Explicit diagram first, then the page's diagram; null when neither exists.
        if (diagram != null) {
            return diagram;
        }

        if (getPage() != null) {
            return getPage().getDiagram();
        }

        return diagram;
    }

    public void setDiagram(Diagram value) {
        diagram = value;
    }

    public Page getPage() {
        // A loaded shape has no page set: it is on the page whose context holds its context.
        for (PathNode node = context.getParent(); page == null && node != null; node = node.getParent()) {
            if (node instanceof Page.PageContext) {
                return ((Page.PageContext) node).getPage();
            }
        }
        // Reached when page was set, since the loop does not run then, or when no ancestor is a
        // Page.PageContext, in which case the result is null.
        return page;
    }

    public void setPage(Page value) {
        page = value;
    }

    ArrayList getRelations() {
        return relations;
    }

    void setRelations(ArrayList value) {
        relations = value;
    }

    /** 
     Gets the shape's connector type.
    */
    public int getConnectorsType() {
        // Maps the layout pair (ShapeRouteStyle, ConLineRouteExt) to the codes setConnectorsType
        // uses: (not 1, 1) gives 1, (1, 1) gives 0, (1, 2) gives 2, and any other pair gives
        // Integer.MIN_VALUE. setConnectorsType(1) writes route style 16, which reads back as 1
        // here. The layout field is read directly, so it must be non-null.
        if (this.layout.getShapeRouteStyle().getValue() != 1 && this.layout.getConLineRouteExt().getValue() == 1) {
            return 1;
        } else if (this.layout.getShapeRouteStyle().getValue() == 1 && this.layout.getConLineRouteExt().getValue() == 1) {
            return 0;
        } else if (this.layout.getShapeRouteStyle().getValue() == 1 && this.layout.getConLineRouteExt().getValue() == 2) {
            return 2;
        }
        return Integer.MIN_VALUE;
    }

    /** 
     Sets the connector's jump code and jump style.
    */
    public void setConnectorJumpValue(int value, int direction) throws Exception {
        // Silently does nothing unless one of the shape's or its master's style sheets is the
        // Connector style.
        if (hasConnectorStyle() == false) {
            return;
        }

        if (getPage() != null) {
            getPage().addFlags(0x8);
        }

        //jump code
        this.getLayout().getConLineJumpCode().setValue(value);

        //jump direction
        this.getLayout().getConLineJumpStyle().setValue(direction);

        // Only jump code 2 triggers rerouting around obstacles on the page, using the same
        // direction that was stored as the jump style.
        if (value == 2) {
            com.aspose.diagram.ConnectorLayout.routeAroundObstacles(this, getPage(), direction);
        }
    }

    /** 
     Sets the shape's connector type.
    */
    public void setConnectorsType(int connectType) throws Exception {
        if (getPage() != null) {
            getPage().addFlags(0x8);
        }

        // Each case first rebuilds the connector geometry through ConnectorLayout and then writes
        // the route cells that getConnectorsType reads back; any other value changes only the page
        // flag.
        switch (connectType) {
            case 0:
                ConnectorLayout.buildLabelBox(this);

                this.layout.getShapeRouteStyle().setValue(1);

                this.layout.getConLineRouteExt().setValue(1);
                break;
            case 1:
                ConnectorLayout.buildStraightConnector(this);

                //center align text
                getTextXForm().getTxtPinX().setValue(getXForm().getWidth().getValue() / 2.0);
                getTextXForm().getTxtPinY().setValue(getXForm().getHeight().getValue() / 2.0);


                this.layout.getShapeRouteStyle().setValue(16);

                this.layout.getConLineRouteExt().setValue(1);
                break;
            case 2:
                ConnectorLayout.buildNurbsConnector(this);

                this.layout.getShapeRouteStyle().setValue(1);

                this.layout.getConLineRouteExt().setValue(2);
                break;
        }

    }

    /** 
     Returns the relation flag to resolve the relation between tow shapes.
    */
    public int getRelationFlag(Shape relatedShape) {

        // A resolver is built around this shape for each call, and the flag it finds for the pair
        // is returned as is.
        ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
        return resolver.findDependencyFlag(this, relatedShape);
    }

    /** 
     Returns the collection of RelationShape which resolve between current and related shapes.
    */
    public RelationShapeCollection getRelationShapeCollection() {
        ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
        return resolver.getDependencies(this);
    }

    /** 
     Returns true if the shape can be transformed as a 1-D.
    */
    public boolean getOneD() {
        // One-D when an XForm1D exists and any of BeginX, BeginY, EndX or EndY differs from
        // -1.7976931348623157E308, which is -Double.MAX_VALUE, the marker these checks compare
        // against.
        if (getXForm1D() == null) {
            return false;
        }

        if (getXForm1D().getBeginX().getValue() != -1.7976931348623157E308 ||
                getXForm1D().getBeginY().getValue() != -1.7976931348623157E308 ||
                getXForm1D().getEndX().getValue() != -1.7976931348623157E308 ||
                getXForm1D().getEndY().getValue() != -1.7976931348623157E308) {
            return true;
        }
        return false;
    }

    /** 
     Returns true if the shape can be transformed as a 2-D.
    */
    public boolean getTwoD() {
        // The exact complement of getOneD, including the case with no XForm1D, which counts as
        // two-D.
        if (getXForm1D() == null) {
            return true;
        }

        if (getXForm1D().getBeginX().getValue() != -1.7976931348623157E308 ||
                getXForm1D().getBeginY().getValue() != -1.7976931348623157E308 ||
                getXForm1D().getEndX().getValue() != -1.7976931348623157E308 ||
                getXForm1D().getEndY().getValue() != -1.7976931348623157E308) {
            return false;
        }
        return true;
    }

    /**
     * Both branches replace the XForm1D with a fresh one; the false branch also sets BeginX to
     * 0.0, so it no longer equals the marker and getOneD then returns true.
     */
    public void setTwoD(boolean value) {
        if (getPage() != null) {
            getPage().addFlags(0x8);
        }
        if (value) {
            XForm1D form = new XForm1D(getContext());
            setXForm1D(form);
        } else {
            setXForm1D(new XForm1D(getContext()));
            getXForm1D().getBeginX().setValue(0.0);
        }
    }

    /** 
     Gets raw data from the shape control.
    */
    public byte[] getControlData() throws Exception {
        if (controlDataProvider != null) {
            // The provider receives both this shape and the resolved diagram, so a shape with no
            // diagram passes null.
            return controlDataProvider.getData(this, getDiagram());
        }
        return null;
    }

    /** 
     Gets the activex control related to the current shape.
    */
    public ActiveXControl getActiveXControl() throws Exception {
        if (controlDataProvider != null) {
            // The control the shape holds (added, or made by the reader) keeps its kind.
            if (controlDataProvider.control != null) {
                return controlDataProvider.control;
            }
            // Without a held control, the provider loads one from the shape and diagram on each
            // call.
            return controlDataProvider.loadControl(this, getDiagram());
        }
        return null;
    }

    public int getZOrderIndex() {

        return computeZOrderIndex();
    }

    int computeZOrderIndex() {
        // Position of this shape among the page's top-level shapes, ignoring type-2 shapes; a page
        // list [A (type 2), B, this] gives 1. Returns 0 when there is no page and -1 when the
        // shape is not in the page's top-level list, so nested shapes get -1.
        int index = 0;

        if (getPage() == null || getPage().getShapes() == null) {
            return 0;
        }

        for (int i = 0; i < getPage().getShapes().getCount(); i++) {
            Shape shape = getPage().getShapes().get(i);

            // shapes of type 2 are not counted
            if (shape.getType() == 2) {
                continue;
            }
            if (shape == this) {
                return index;
            }
            index++;

        }

        return -1;
    }

    void refreshFields() throws Exception {
        // Rewrites each of this shape's own fields with evaluateFieldValue applied to its current
        // value; inherited fields are not visited.
        for (Field field : getFields()) {
            String value = field.getValue().getVal();
            value = evaluateFieldValue(value, field);
            field.getValue().setVal(value);
        }
    }

    ShapeCollection getChildShapes() {
        return childShapes;
    }

    Page getLayoutPage() {
        return layoutPage;
    }

    void setLayoutPage(Page value) {
        layoutPage = value;
    }

    com.aspose.diagram.graphics.RectangleF[] getExtraData() {
        return extraData;
    }

    void setExtraData(com.aspose.diagram.graphics.RectangleF[] value) {
        extraData = value;
    }

    boolean hasConnectorStyle() {
        // True when any of the three style sheets of this shape, or of its master shape, has NameU
        // exactly "Connector"; && binds tighter than ||, so each pair of lines is one null-checked
        // test.
        return getFillStyle() != null &&
                "Connector".equals(getFillStyle().getNameU()) ||
                getLineStyle() != null &&
                        "Connector".equals(getLineStyle().getNameU()) ||
                getTextStyle() != null &&
                        "Connector".equals(getTextStyle().getNameU()) ||
                getMasterShape() != null &&
                        getMasterShape().getFillStyle() != null &&
                        "Connector".equals((getMasterShape().getFillStyle().getNameU())) ||
                getMasterShape() != null &&
                        getMasterShape().getLineStyle() != null &&
                        "Connector".equals((getMasterShape().getLineStyle().getNameU())) ||
                getMasterShape() != null &&
                        getMasterShape().getTextStyle() != null &&
                        "Connector".equals((getMasterShape().getTextStyle().getNameU()));
    }

    /** 
     Evaluates the field value.
    */
    String evaluateFieldValue(String value, Field field) throws Exception {
        // Turns a field's formula into display text, keeping the given value when no case applies.
        // It counts foreground pages, cleans the formula and substitutes PAGECOUNT(), inlines a
        // SHAPETEXT reference, and then dispatches on PAGENUMBER, PAGENAME, TITLE, DATA1-3,
        // CREATOR or a Page!Cell reference. Finally an Inh formula defers to the master shape's
        // field with the same IX.
        String evaluatedValue = value, prefix;

        int startingPageIndex = 0, count = 0, pageIndex = 0;
        boolean toBeEvaluated = true;
        Page currentPage = getLayoutPage();

        // count the pages whose background flag is not 2
        Iterator iterator = getDiagram().getPages().iterator();
        // Pages whose background value is 2 are left out of the count; backgrounds 0, 2, 0 give a
        // count of 2.
        while (iterator.hasNext()) {
            if (((Page) iterator.next()).getBackground() != 2) {
                count++;
            }
        }

        int num;
        String expr;
        // A formula that mentions PAGECOUNT( is never sent to the numeric evaluator; in the
        // PAGENUMBER branch its substituted text is used as is.
        if (field.getValue().getUfev().getF().indexOf("PAGECOUNT(") != -1) {
            toBeEvaluated = false;
        }

        expr = field.getValue().getUfev().getF();
        // PAGECOUNT() is substituted before quotes and ampersands are stripped; "Page
        // "&PAGECOUNT() with three counted pages becomes Page 3.
        expr = CharRepeater.replace(expr, "PAGECOUNT()", IntConverter.format(count));
        expr = CharRepeater.replace(expr, "\"", "");
        expr = CharRepeater.replace(expr, "&", "");

        prefix = "SHAPETEXT(";
        int idx = expr.indexOf(prefix);
        if (idx != -1) {
            // "SHAPETEXT" is nine characters, so idx + 9 is the opening parenthesis. Taking i as
            // the closing one, the argument runs from idx + 10 up to i; SHAPETEXT(Sheet.5!TheText)
            // yields Sheet.5!TheText.
            int i = CellFormulaEvaluator.findClosingParen(expr, idx + 9);
            prefix = expr.substring(idx + 10, idx + 10 + (i - idx - 10));

            num = prefix.indexOf("Pages");
            if (num == -1) {
                num = prefix.indexOf("Sheet.");
            }

            num = prefix.indexOf("!");
            com.aspose.diagram.text.regex.Match match =
                    com.aspose.diagram.text.regex.Regex.match(prefix, "Pages\\[([^\\]]+)\\]");
            // A Pages[name] reference moves the current page to the named page, and that page is
            // used both for the Sheet lookup and for the later PAGENUMBER and PAGENAME cases.
            if (match.isSuccess()) {
                String pageName = match.getGroups().get(1).getValue();
                currentPage = getDiagram().getPages().getPage(pageName);
            }

            match = com.aspose.diagram.text.regex.Regex.match(prefix, "Sheet\\.(\\d+)");

            if (match.isSuccess()) {
                String n = match.getGroups().get(1).getValue();

                // The shape with that ID is looked up, children included, first on the current
                // page and then on this shape's own page.
                Shape posShape = currentPage.getShapes().getShapeIncludingChild(IntFormatter.parse(n));
                if (posShape == null) {
                    posShape = getPage().getShapes().getShapeIncludingChild(IntFormatter.parse(n));
                }

                if (posShape != null) {
                    String ntxt = CharRepeater.stripChar(posShape.getPureText(), '\n');
                    // Replaces the whole SHAPETEXT(...) span with the target's text after
                    // stripChar with '\n'; Total: SHAPETEXT(Sheet.5!TheText) with shape 5 reading
                    // Q3 becomes Total: Q3.
                    expr = expr.substring(0, 0 + idx) + ntxt + expr.substring(i + 1, i + 1 + (expr.length() - 1 - i));
                }
            }
        }

        if (expr.indexOf("PAGENUMBER()") != -1) {

            // The page number is the 1-based index of the current page, and 0 when there is no
            // current page or it has background 2; index 1 gives 2.
            pageIndex = (currentPage == null || currentPage.getBackground() == 2) ? 0 : currentPage.getIndex() + 1;

            expr = CharRepeater.replace(expr, "PAGENUMBER()", IntConverter.format(pageIndex));
            // The substituted expression is evaluated and truncated to an int; PAGENUMBER()+1 on
            // index 1 evaluates to 3 and becomes "3". A NaN result leaves the incoming value
            // unchanged.
            if (toBeEvaluated) {
                ShapeFormulas shapeFormulas = new ShapeFormulas(this);
                CellFormulaEvaluator evaluator = new CellFormulaEvaluator(shapeFormulas);
                double val = evaluator.evaluateExpression(expr);
                if (!Double.isNaN(val)) {
                    evaluatedValue = IntConverter.format((int) val);
                }
            } else {
                // With PAGECOUNT present, PAGENUMBER()&" of "&PAGECOUNT() on the second of five
                // counted pages ends up as the text 2 of 5.
                evaluatedValue = expr;
            }
        } else if (expr.indexOf("PAGENAME()") != -1) {
            prefix = "";
            Page page1 = null;
            // Without a layout page the shape's own page is used; the page's Name is preferred and
            // NameU used only when Name is empty. If there is no page at all, PAGENAME() is
            // replaced with the empty string.
            if (currentPage == null) {
                page1 = getPage();
                if (page1 != null) {
                    prefix = (page1.getName() != null && page1.getName().length() > 0)
                            ? page1.getName()
                            : page1.getNameU();
                }
            } else if (currentPage != null) {
                prefix = (currentPage.getName() != null && currentPage.getName().length() > 0)
                        ? currentPage.getName()
                        : currentPage.getNameU();
            }
            evaluatedValue = CharRepeater.replace(expr, "PAGENAME()", prefix);
        } else if ("TITLE()".equals(expr)) {
            // These cases need the cleaned expression to be exactly the function call; any extra
            // text drops through to the later branches.
            evaluatedValue = getDiagram().getDocumentProps().getTitle();
        } else if ("DATA1()".equals(expr)) {
            evaluatedValue = getData1();
        } else if ("DATA2()".equals(expr)) {
            evaluatedValue = getData2();
        } else if ("DATA3()".equals(expr)) {
            evaluatedValue = getData3();
        } else if ("CREATOR()".equals(expr)) {
            evaluatedValue = getDiagram().getDocumentProps().getCreator();
        } else if ("Inh".equals(expr)) {

        } else if ("DOCLASTEDIT()".equals(expr)) {

        } else if (expr.indexOf("!") != -1 && expr.indexOf("(") == -1) {

            // A reference with '!' and no parentheses, such as Sheet.7!Prop.Cost, is resolved by
            // resolveReference against the original value.
            evaluatedValue = resolveReference(value, expr);
        }

        // For an Inh formula the master shape's field with the same IX decides. A master formula
        // using User.ValueText is evaluated against this shape, and an empty result returns the
        // text computed so far. Any other master field is evaluated recursively, starting from
        // that text.
        if ("Inh".equals(field.getValue().getUfev().getF())) {
            if (getMasterShape() != null && getMasterShape().getFields() != null) {
                ShapeFormulas shapeFormulas = new ShapeFormulas(this);
                CellFormulaEvaluator evaluator = new CellFormulaEvaluator(shapeFormulas);
                Field master = getMasterShape().getFields().getByIX(field.getIX());
                if (master != null) {
                    if (master.getValue().getUfev().getF().indexOf("User.ValueText") != -1) {
                        String text = evaluator.evaluateFormula(this, master.getValue().getUfev());
                        if ("".equals(text)) {
                            return evaluatedValue;
                        }
                        evaluatedValue = text;
                    } else {
                        evaluatedValue = evaluateFieldValue(evaluatedValue, master);
                    }

                }
            }
        }

        return evaluatedValue;
    }

    private String resolveReference(String value, String expr) {

        // Splits at the first '!': Sheet.7!Prop.Cost gives prefix Sheet.7, suffix Prop.Cost,
        // secWord Prop and lastWord Cost.
        String evaluatedValue = value;
        String suffix = "";

        int idx = expr.indexOf("!");

        String prefix = expr.substring(0, 0 + (idx + 1 - 1));
        suffix = expr.substring((idx + 1));

        if (suffix.indexOf(".") != -1) {
            String secWord = suffix.substring(0, 0 + (suffix.indexOf(".")));
            String lastWord = suffix.substring(suffix.indexOf(".") + 1);

            if (lastWord.indexOf(".") != -1) {
                // Only the word after the first dot counts; Prop.Cost.Value narrows to Cost.
                lastWord = lastWord.substring(0, 0 + (lastWord.indexOf(".")));
            }

            if (getUsers() != null) {
                // A User row of this shape whose name matches lastWord supplies the value; with
                // several matches the last one wins, and a Prop match below overrides it.
                for (User user : getUsers()) {
                    if (CharRepeater.textEquals(user.getName(), lastWord)) {
                        evaluatedValue = user.getValue().getVal();
                    }
                }
            }

            // When prefix has no '.', indexOf gives -1 and the increment makes it 0, so the whole
            // prefix is tested as digits.
            idx = prefix.indexOf(".");

            idx++;
            if (idx != -1) {
                String shapeIdText = prefix.substring(idx);
                if (ByteUtil.isDigits(shapeIdText)) {
                    int shapeId = IntFormatter.parse(shapeIdText);
                    Shape targetShape = null;

                    if (getPage() != null) {
                        // The target is looked up among the top-level shapes of this shape's page
                        // by ID; children are not searched here.
                        targetShape = getPage().getShapes().getShape(shapeId);
                    }

                    if (targetShape != null) {
                        if ("Prop".equals(secWord) && targetShape.getProps() != null) {
                            Prop prop = targetShape.getProps().getByName(lastWord);
                            if (prop != null) {
                                return prop.getValue().getVal();
                            }
                        }
                    }
                }
            }
        }

        // The second pass looks only at the suffix: Sheet.7!DATA2() returns shape 7's data2.
        // TheText returns the target's text only when the prefix names SHAPETEXT and that text
        // does not already contain value.
        if (prefix.indexOf(".") != -1) {
            idx = prefix.indexOf(".");
            idx++;
            if (idx != -1) {
                String shapeIdText = prefix.substring(idx);
                if (ByteUtil.isDigits(shapeIdText)) {
                    int shapeId = IntFormatter.parse(shapeIdText);
                    Shape targetShape = null;

                    if (getPage() != null) {
                        targetShape = getPage().getShapes().getShape(shapeId);
                    }

                    if (targetShape != null) {
                        if ("DATA1()".equals(suffix)) {
                            return targetShape.getData1();
                        } else if ("DATA2()".equals(suffix)) {
                            return targetShape.getData2();
                        } else if ("DATA3()".equals(suffix)) {
                            return targetShape.getData3();
                        } else if (suffix.indexOf("TheText") != -1 && prefix.indexOf("SHAPETEXT") != -1 &&
                                targetShape.getText() != null &&
                                targetShape.getText().getValue().getText().indexOf(value) == -1) {
                            return targetShape.getText().getValue().getText();
                        }
                    }
                }
            }
        }
        return evaluatedValue;
    }

    com.aspose.diagram.graphics.RectangleF getBounds() throws Exception {

        // The rectangle runs from the origin to width and height times 72 and is then mapped
        // through the resolved XForm's transform; width 2 and height 1 start as 144 by 72.
        // bringForward, sendBackward, isContain and isIntersect compare these bounds.
        XForm formula = ShapeTransformUtil.resolveXForm(this);

        return ShapeTransformUtil.xFormTransform(formula).transformRect(
                new com.aspose.diagram.graphics.RectangleF(
                        new com.aspose.diagram.graphics.PointF(0.0F, 0.0F),
                        new com.aspose.diagram.graphics.PointF(
                                (float) formula.getWidth().getValue() * 72.0F,
                                (float) formula.getHeight().getValue() * 72.0F)));
    }

    ThemeProps getThemeHolder() {
        return themeHolder;
    }

    public void setPresetTheme(int presetTheme) throws Exception {
        // The diagram's theme index is set before the fill references are applied to this shape's
        // theme holder, and a diagram is required.
        getDiagram().getDataContext().setThemeIndex(presetTheme);
        ThemeHolder.setFillRefs(getThemeHolder(), presetTheme);
    }

    public void setPresetThemeVariant(int presetThemeVariant) {
        ThemeHolder.setTextRefs(getThemeHolder(), presetThemeVariant);
    }

    public void setPresetThemeQuickStyle(int presetThemeQuickStyle) {
        ThemeHolder.setEffectRefs(getThemeHolder(), presetThemeQuickStyle);
    }

    public void setPresetThemeStyleMatrics(int lineIndex, int fillIndex) {
        ThemeHolder.applyShapeStyle(this, lineIndex, fillIndex);
    }

    boolean hasText() {

        // When textFlag is false, the result depends on the text content; getText is lazy, so the
        // null test never fails.
        if (!textFlag && getText() != null) {

            return getText().getValue().getText().length() > 0;
        }

        return textFlag;
    }

    void setTextFlag(boolean value) {
        textFlag = value;
    }

    boolean isSimpleGeometry() {
        // Simple means exactly one Geom with three coordinate rows, a parent shape, and NoFill and
        // NoSnap both equal to 2.
        GeomCollection geoms = getGeoms();
        if (geoms == null || geoms.getCount() != 1) {
            return false;
        }
        Geom geom = geoms.get(0);
        if (geom.getCoordinateCol().getCount() == 3 && getParentShape() != null &&
                geom.getNoFill().getValue() == 2 &&
                geom.getNoSnap().getValue() == 2) {
            return true;
        }
        return false;
    }

    boolean hasChildSimpleGeometry() {
        if (getShapes() == null) {
            return false;
        }
        // Only direct sub-shapes are checked, and the scan stops at the first match.
        boolean flag = false;
        for (Shape shape : getShapes()) {
            if (shape.isSimpleGeometry()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int value) {
        orderIndex = value;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int value) {
        orderCount = value;
    }

    boolean isVisible() {
        return visible;
    }

    void setVisible(boolean value) {
        visible = value;
    }

    /** 
     Clear Cached attribute for current shape.
    */
    void clearCaches() {
        // Call after changing the shape, its master or its styles; until then every getCached*
        // method keeps returning the stale resolved object.
        cachedLine = null;
        cachedFill = null;
        cachedXForm = null;
        cachedEvent = null;
        cachedXForm1D = null;
        cachedLayerMem = null;
        cachedTextXForm = null;
        cachedTextBlock = null;
        cachedGroup = null;
        cachedMisc = null;
        cachedProtection = null;
        cachedHelp = null;
        cachedLayout = null;
        cachedControls = null;
        cachedGeoms = null;
        cachedParas = null;
        cachedTabs = null;
        cachedChars = null;
        cachedUsers = null;
        cachedProps = null;
        cachedActs = null;
        cachedHyperlinks = null;
        cachedScratchs = null;
        cachedConnections = null;
        cachedFields = null;
    }

    FieldCollection getCachedFields() throws Exception {
        // Each getCachedX here follows one pattern: compute the inherited value on first call and
        // keep it until clearCaches.
        if (cachedFields == null) {
            cachedFields = getInheritFields();
        }
        return cachedFields;
    }

    ScratchCollection getCachedScratchs() throws Exception {
        if (cachedScratchs == null) {
            cachedScratchs = getInheritScratchs();
        }
        return cachedScratchs;
    }

    ConnectionCollection getCachedConnections() throws Exception {
        if (cachedConnections == null) {
            cachedConnections = getInheritConnections();
        }
        return cachedConnections;
    }

    ActCollection getCachedActs() throws Exception {
        if (cachedActs == null) {
            cachedActs = getInheritActs();
        }
        return cachedActs;
    }

    HyperlinkCollection getCachedHyperlinks() throws Exception {
        if (cachedHyperlinks == null) {
            cachedHyperlinks = getInheritHyperlinks();
        }
        return cachedHyperlinks;
    }

    PropCollection getCachedProps() throws Exception {
        if (cachedProps == null) {
            cachedProps = getInheritProps();
        }
        return cachedProps;
    }

    UserCollection getCachedUsers() throws Exception {
        if (cachedUsers == null) {
            cachedUsers = getInheritUsers();
        }
        return cachedUsers;
    }

    CharCollection getCachedChars() throws Exception {
        if (cachedChars == null) {
            cachedChars = getInheritChars();
            // After inheritance each Char is resolved against the first Char of the diagram's
            // first style sheet, and only when the diagram has style sheets.
            for (Char c : cachedChars) {
                if (getDiagram().getStyleSheets().getCount() > 0) {
                    ShapeRecordEncoder.resolveCharStyle(c, getDiagram().getStyleSheets().get(0).getChars().get(0),
                            getDiagram());
                }
            }
        }
        return cachedChars;
    }

    ParaCollection getCachedParas() throws Exception {
        if (cachedParas == null) {
            cachedParas = getInheritParas();
        }
        return cachedParas;
    }

    TabsCollection getCachedTabs() throws Exception {
        if (cachedTabs == null) {
            cachedTabs = getInheritTabs();
        }
        return cachedTabs;
    }

    GeomCollection getCachedGeoms() throws Exception {
        if (cachedGeoms == null) {
            cachedGeoms = getInheritGeoms();
        }
        return cachedGeoms;
    }

    ControlCollection getCachedControls() throws Exception {
        if (cachedControls == null) {
            cachedControls = getInheritControls();
        }
        return cachedControls;
    }

    Layout getCachedLayout() throws Exception {
        if (cachedLayout == null) {
            cachedLayout = getInheritLayout();
        }
        return cachedLayout;
    }

    Help getCachedHelp() throws Exception {
        if (cachedHelp == null) {
            cachedHelp = getInheritHelp();
        }
        return cachedHelp;
    }

    Protection getCachedProtection() throws Exception {
        if (cachedProtection == null) {
            cachedProtection = getInheritProtection();
        }
        return cachedProtection;
    }

    Misc getCachedMisc() throws Exception {
        if (cachedMisc == null) {
            cachedMisc = getInheritMisc();
        }
        return cachedMisc;
    }

    Group getCachedGroup() throws Exception {
        if (cachedGroup == null) {
            cachedGroup = getInheritGroup();
        }
        return cachedGroup;
    }

    TextBlock getCachedTextBlock() throws Exception {
        if (cachedTextBlock == null) {
            cachedTextBlock = getInheritTextBlock();
        }
        return cachedTextBlock;
    }

    TextXForm getCachedTextXForm() throws Exception {
        if (cachedTextXForm == null) {
            cachedTextXForm = getInheritTextXForm();
        }
        return cachedTextXForm;
    }

    LayerMem getCachedLayerMem() throws Exception {
        if (cachedLayerMem == null) {
            cachedLayerMem = getInheritLayerMem();
        }
        return cachedLayerMem;
    }

    XForm1D getCachedXForm1D() throws Exception {
        if (cachedXForm1D == null) {
            cachedXForm1D = getInheritXForm1D();
        }
        return cachedXForm1D;
    }

    Event getCachedEvent() throws Exception {
        if (cachedEvent == null) {
            cachedEvent = getInheritEvent();
        }
        return cachedEvent;
    }

    XForm getCachedXForm() throws Exception {
        if (cachedXForm == null) {
            cachedXForm = getInheritXForm();
        }
        return cachedXForm;
    }

    Line getCachedLine() throws Exception {
        if (cachedLine == null) {
            // The resolved line is merged with the first style sheet's Line when a diagram with
            // style sheets exists; the result is then kept until clearCaches.
            ShapeView view = new ShapeView(this, getPage(), false);
            cachedLine = view.getResolvedLine();
            if (getDiagram() != null && getDiagram().getStyleSheets().getCount() > 0) {
                ShapeRecordEncoder.mergeLineStyle(cachedLine, getDiagram().getStyleSheets().get(0).getLine(),
                        getDiagram());
            }
        }
        return cachedLine;
    }

    Fill getCachedFill() throws Exception {

        if (cachedFill == null) {

            // The base fill comes from a view built with false; when that view has a fill, all
            // shadow cells are then taken from a second view built with true.
            ShapeView view = new ShapeView(this, getPage(), false);
            cachedFill = view.buildFill();
            if (view.hasFill()) {
                view = new ShapeView(this, getPage(), true);
                Fill bkg = view.buildFill();
                cachedFill.getShapeShdwBlur().setValue(bkg.getShapeShdwBlur().getValue());
                cachedFill.getShdwForegnd().setValue(bkg.getShdwForegnd().getValue());
                cachedFill.getShdwForegndTrans().setValue(bkg.getShdwForegndTrans().getValue());
                cachedFill.getShdwPattern().setValue(bkg.getShdwPattern().getValue());
                cachedFill.getShapeShdwOffsetX().setValue(bkg.getShapeShdwOffsetX().getValue());
                cachedFill.getShapeShdwOffsetY().setValue(bkg.getShapeShdwOffsetY().getValue());
                cachedFill.getShapeShdwShow().setValue(bkg.getShapeShdwShow().getValue());
                cachedFill.getShapeShdwType().setValue(bkg.getShapeShdwType().getValue());
                cachedFill.getShapeShdwBlur().setValue(bkg.getShapeShdwBlur().getValue());
                cachedFill.getShapeShdwObliqueAngle().setValue(bkg.getShapeShdwObliqueAngle().getValue());
                cachedFill.getShapeShdwScaleFactor().setValue(bkg.getShapeShdwScaleFactor().getValue());
                cachedFill.getShdwBkgnd().setValue(bkg.getShdwBkgnd().getValue());
                cachedFill.getShdwBkgndTrans().setValue(bkg.getShdwBkgndTrans().getValue());
            }

            // After the shadow copy, the fill is merged with the first style sheet's Fill, which
            // requires a diagram.
            if (getDiagram().getStyleSheets().getCount() > 0) {
                ShapeRecordEncoder.mergeFillStyle(cachedFill, getDiagram().getStyleSheets().get(0).getFill(), getDiagram());
            }
        }

        return cachedFill;
    }

    /** 
     Copies the given shape into this shape.
    */
    public void copy(Shape sourceShape) throws Exception {
        // Copies each section of the source into this shape through deepClone. Most sections are
        // copied only when non-default or non-empty, so a section missing on the source leaves
        // this shape's own section untouched. Copying onto a filled shape therefore merges, which
        // ungroup relies on when it copies the master shape first and the child on top.
        if (getPage() != null) {
            getPage().addFlags(0x8);
        }

        // A source on a page gets the page's ID offset added; ID 4 with offset 100 becomes 104.
        shapeId = sourceShape.getPage() == null
                ? sourceShape.getID()
                : sourceShape.getPage().getShapes().getIdOffset() +
                sourceShape.getID();
        this.type = sourceShape.type;

        this.setName(sourceShape.getName());
        this.setNameU(sourceShape.getNameU());

        this.setXForm(new XForm(getContext()));
        // The XForm is always replaced, even when the source's is default, unlike the other
        // sections.
        this.setXForm((XForm) sourceShape.getXForm().deepClone());

        if (sourceShape.getXForm1D() != null && sourceShape.getXForm1D().isDefault() == false) {
            this.setXForm1D(new XForm1D(getContext()));
            this.setXForm1D((XForm1D) sourceShape.getXForm1D().deepClone());
        }

        if (sourceShape.textXForm != null && sourceShape.textXForm.isDefault() == false) {
            this.textXForm = new TextXForm(getContext());
            this.textXForm = (TextXForm) sourceShape.textXForm.deepClone();
        }

        if (sourceShape.getTextBlock() != null && sourceShape.getTextBlock().isDefault() == false) {
            this.textBlock = new TextBlock(getContext());
            this.setTextBlock((TextBlock) sourceShape.getTextBlock().deepClone());
        }

        if (sourceShape.align != null && sourceShape.align.isDefault() == false) {
            this.align = new Align(getContext());
            this.align = (Align) sourceShape.align.deepClone();
        }

        if (sourceShape.getChars() != null && sourceShape.getChars().getCount() > 0) {
            this.chars = new CharCollection(getContext());
            for (Char source : sourceShape.getChars()) {
                Char target = new Char();
                target = (Char) source.deepClone();
                chars.add(target);
            }
        }

        if (sourceShape.getConnections() != null && sourceShape.getConnections().getCount() > 0) {
            this.connections = new ConnectionCollection(getContext());
            for (Connection section : sourceShape.getConnections()) {
                Connection lSection = new Connection();
                lSection = (Connection) section.deepClone();
                connections.add(lSection);
            }
        }

        if (sourceShape.getConnectionABCDs() != null && sourceShape.getConnectionABCDs().getCount() > 0) {
            this.connectionABCDs = new ConnectionABCDCollection(getContext());
            for (ConnectionABCD section : sourceShape.getConnectionABCDs()) {
                ConnectionABCD lSection = new ConnectionABCD();
                lSection = (ConnectionABCD) section.deepClone();
                connectionABCDs.add(lSection);
            }
        }

        if (sourceShape.getControls() != null && sourceShape.getControls().getCount() > 0) {
            this.controls = new ControlCollection(getContext());
            for (Control section : sourceShape.getControls()) {
                Control lSection = new Control();
                lSection = (Control) section.deepClone();
                controls.add(lSection);
            }

        }

        this.data1 = sourceShape.data1;
        this.data2 = sourceShape.data2;
        this.data3 = sourceShape.data3;
        this.del = sourceShape.del;

        if (sourceShape.event != null && sourceShape.event.isDefault() == false) {
            this.event = new Event(getContext());
            this.event = (Event) sourceShape.event.deepClone();
        }

        if (sourceShape.getFields() != null && sourceShape.getFields().getCount() > 0) {
            this.fields = new FieldCollection(getContext());
            for (Field shapeField : sourceShape.getFields()) {
                Field lField = new Field();
                lField = (Field) shapeField.deepClone();
                fields.add(lField);
            }
        }

        if (sourceShape.getGeoms() != null && sourceShape.getGeoms().getCount() > 0) {
            this.geoms = new GeomCollection(getContext());
            for (Geom sGeom : sourceShape.getGeoms()) {
                Geom lGeom = new Geom();
                lGeom = (Geom) sGeom.deepClone();
                geoms.add(lGeom);
            }
        }

        if (sourceShape.getHyperlinks() != null && sourceShape.getHyperlinks().getCount() > 0) {
            this.hyperlinks = new HyperlinkCollection(getContext());
            for (Hyperlink section : sourceShape.getHyperlinks()) {
                Hyperlink lSection = new Hyperlink();
                lSection = (Hyperlink) section.deepClone();
                hyperlinks.add(lSection);
            }
        }

        // Sub-shapes are rebuilt with copy into fresh shapes under this context, so each nested
        // shape goes through the same ID and section rules.
        if (sourceShape.getShapes() != null && sourceShape.getShapes().getCount() > 0) {
            this.shapes = new ShapeCollection(getContext());
            for (Shape section : sourceShape.getShapes()) {
                Shape target = new Shape(getContext());
                target.copy(section);
                shapes.add(target);
            }
        }

        if (sourceShape.getText() != null && sourceShape.getText().isDefault() == false) {
            this.text = new Text();
            text = (Text) sourceShape.getText().deepClone();
        }

        if (sourceShape.getTabsCollection() != null && sourceShape.getTabsCollection().getCount() > 0) {
            this.tabs = new TabsCollection(getContext());
            Iterator iterator = sourceShape.getTabsCollection().iterator();
            while (iterator.hasNext()) {
                TabCollection section = (TabCollection) iterator.next();
                TabCollection target = new TabCollection(getContext());
                for (Tab tab : (Iterable<Tab>) section) {
                    Tab targetTab = new Tab(getContext());
                    targetTab = (Tab) tab.deepClone();
                    target.add(targetTab);
                }
                tabs.add(target);
            }
        }

        // Style sheets are replaced by deepClone results instead of pointing at the source's
        // sheets.
        if (sourceShape.getLineStyle() != null) {
            lineStyle = new StyleSheet();
            this.lineStyle = (StyleSheet) sourceShape.lineStyle.deepClone();
        }

        if (sourceShape.getFillStyle() != null) {
            this.fillStyle = new StyleSheet();
            this.fillStyle = (StyleSheet) sourceShape.getFillStyle().deepClone();
        }

        if (sourceShape.getTextStyle() != null) {
            this.textStyle = new StyleSheet();
            this.textStyle = (StyleSheet) sourceShape.getTextStyle().deepClone();
        }

        if (sourceShape.line != null && sourceShape.line.isDefault() == false) {
            this.line = new Line(getContext());
            this.line = (Line) sourceShape.line.deepClone();
        }

        if (sourceShape.fill != null && sourceShape.fill.isDefault() == false) {
            this.fill = new Fill(getContext());
            this.fill = (Fill) sourceShape.fill.deepClone();
        }

        // The Master built here only receives the source ID and is then replaced by the cloned
        // master.
        if (sourceShape.master != null) {
            this.setMaster(new Master());
            getMaster().setID(sourceShape.master.getID());
            this.setMaster((Master) sourceShape.master.deepClone());
        }

        // The master shape is recreated with copy, so its own ID also gets the source page offset.
        if (sourceShape.masterShape != null) {

            masterShape = new Shape(getContext());
            masterShape.copy(sourceShape.masterShape);
        }

        if (sourceShape.paras != null && sourceShape.paras.getCount() > 0) {
            this.paras = new ParaCollection(getContext());
            for (Para para : sourceShape.paras) {
                Para target = new Para();
                target = (Para) para.deepClone();
                paras.add(target);
            }
        }

        if (sourceShape.props != null && sourceShape.props.getCount() > 0) {
            this.props = new PropCollection(getContext());
            for (Prop prop : sourceShape.props) {
                Prop target = new Prop();
                target = (Prop) prop.deepClone();
                props.add(target);
            }
        }

        if (sourceShape.layout != null) {
            this.layout = new Layout(getContext());
            this.layout = (Layout) sourceShape.getLayout().deepClone();
        }

        if (sourceShape.users != null && sourceShape.users.getCount() > 0) {
            this.users = new UserCollection(getContext());
            for (User shapeUser : sourceShape.users) {
                User target = new User();
                target = (User) shapeUser.deepClone();
                users.add(target);
            }
        }

        if (sourceShape.foreign != null && sourceShape.foreign.isDefault() == false) {
            foreign = new Foreign(this.getContext());
            foreign = (Foreign) sourceShape.foreign.deepClone();
        }

        if (sourceShape.foreignData != null && sourceShape.foreignData.getValue() != null) {
            this.foreignData = new ForeignData(getContext());
            this.foreignData = (ForeignData) sourceShape.foreignData.deepClone();
        }

        // Image bytes are copied into a new array of the same length after foreignData was
        // replaced above.
        if (sourceShape.foreignData != null && sourceShape.foreignData.getImageData() != null) {
            byte[] buf = sourceShape.foreignData.getImageData();
            this.foreignData.setImageData(new byte[buf.length]);
            System.arraycopy(buf, 0, foreignData.getImageData(), 0, buf.length);
        }

        if (sourceShape.foreignData != null && sourceShape.foreignData.getObjectData() != null) {
            byte[] buf = sourceShape.foreignData.getObjectData();
            this.foreignData.setObjectData(new byte[buf.length]);
            this.foreignData.setObjectType(sourceShape.foreignData.getObjectType());
            System.arraycopy(buf, 0, foreignData.getObjectData(), 0, buf.length);
            // Object bytes and object type are copied, and then loadOleObject is given the source
            // buffer.
            foreignData.loadOleObject(buf);
        }

        if (sourceShape.themeHolder != null && sourceShape.themeHolder.isDefault() == false) {
            this.themeHolder = new ThemeProps(getContext());
            themeHolder = (ThemeProps) sourceShape.themeHolder.deepClone();
        }
    }

    /** 
     Bring shape to the foreground.Move the shape as near as front in the Shape List.
    */
    public void bringForward() throws Exception {
        // Moves this shape past the nearest later shape whose bounds intersect its own. For order
        // [this, A, B] with only B overlapping, removal gives [A, B] and inserting at 2 gives [A,
        // B, this]. Nothing moves when the shape is last, is not in the list, or nothing later
        // overlaps.
        if (getPage() != null) {
            getPage().addFlags(0x8);
        }
        ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
        ShapeCollection collection = resolver.getPageShapes();
        int idx = collection.indexOf(this);

        if (idx < 0 || idx == collection.getCount() - 1) {
            return;
        }

        for (int i = idx + 1; i < collection.getCount(); i++) {
            if (getBounds().intersectsWith(collection.get(i).getBounds())) {
                collection.removeAt(idx);
                collection.insert(i, this);
                break;
            }
        }
    }

    /** 
     Bring shape to the background. Move the shape as near as end in the Shape List.
    */
    public void sendBackward() throws Exception {
        // Mirror of bringForward scanning earlier shapes; [A, B, this] with A overlapping becomes
        // [this, A, B].
        if (getPage() != null) {
            getPage().addFlags(0x8);
        }
        ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
        ShapeCollection collection = resolver.getPageShapes();
        int idx = collection.indexOf(this);

        if (idx <= 0) {
            return;
        }

        for (int i = idx - 1; i >= 0; i--) {
            if (getBounds().intersectsWith(collection.get(i).getBounds())) {
                collection.removeAt(idx);
                collection.insert(i, this);
                break;
            }
        }
    }

    /** 
     Bring shape to the front of the Shape List.
    */
    public void bringToFront() {
        // After the removal, inserting at getCount() appends, so the shape ends up last in the
        // list.
        if (getPage() != null) {
            getPage().addFlags(0x8);
        }
        ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
        ShapeCollection collection = resolver.getPageShapes();
        int idx = collection.indexOf(this);

        if (idx < 0 || idx == collection.getCount() - 1) {
            return;
        }

        collection.removeAt(idx);
        collection.insert(collection.getCount(), this);
    }

    /** 
     Send shape to the end of the Shape List.
    */
    public void sendToBack() {
        // Moves the shape to index 0 of the resolver's page list; a shape already first, or not
        // found, stays put.
        if (getPage() != null) {
            getPage().addFlags(0x8);
        }
        ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
        ShapeCollection collection = resolver.getPageShapes();
        int idx = collection.indexOf(this);

        if (idx <= 0) {
            return;
        }
        collection.removeAt(idx);
        collection.insert(0, this);
    }

    /** 
     Verify the son shape with the connector rule according to the current shape.
    */
    public ConnectorRule getConnectorRule() throws Exception {
        ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
        return resolver.getConnectorRule(this);
    }

    /** 
     Gets the ids of the shapes directly connected with this shape.
    */
    public long[] connectedShapes(int connectionPointCell, String relationshipType) throws Exception {
        // The resolver finds the IDs for the given connection-point cell and relationship type and
        // returns them unchanged.
        ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
        return resolver.findConnectedShapeIds(connectionPointCell, relationshipType);
    }

    /** 
     Check if the current shape is in the same group.
    */
    public boolean isInGroup() {
        // Only the parent link decides; a top-level shape is never in a group by this test.
        if (getParentShape() != null) {
            return true;
        }
        return false;
    }

    /** 
     Check whether one of the two shapes contains the other.
    */
    public boolean isContain(Shape anotherShape) throws Exception {
        // True when either bounding rectangle contains the other, so the argument order does not
        // matter.
        com.aspose.diagram.graphics.RectangleF firstRect = getBounds();
        com.aspose.diagram.graphics.RectangleF secondRect = anotherShape.getBounds();
        if (!firstRect.contains(secondRect) && !secondRect.contains(firstRect)) {
            return false;
        }
        return true;
    }

    /** 
     Check whether there is an intersection between the current shape and another shape.
    */
    public boolean isIntersect(Shape anotherShape) throws Exception {

        com.aspose.diagram.graphics.RectangleF rect1 = getBounds();
        com.aspose.diagram.graphics.RectangleF rect2 = anotherShape.getBounds();
        if (rect1.intersectsWith(rect2)) {
            return true;
        }
        return false;
    }

    /** 
     Gets the value indicating whether this shape is directly connected to a specified shape.
    */
    public boolean isConnected(Shape anotherShape) throws Exception {

        ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
        // Searches with cell 0 and no relationship type and matches on IDs only.
        long[] shapeIds = resolver.findConnectedShapeIds(0, null);
        for (int i = 0; i < shapeIds.length; i++) {
            if (shapeIds[i] == anotherShape.getID()) {
                return true;
            }
        }
        return false;
    }

    public void centerDrawing() {
        // Places the pin at the page center; a page 8.5 wide and 11 high gives pin (4.25, 5.5). A
        // page is required.
        getXForm().getPinX().setValue(getPage().getPageSheet().getPageProps().getPageWidth().getValue() / 2.0);
        getXForm().getPinY().setValue(getPage().getPageSheet().getPageProps().getPageHeight().getValue() / 2.0);
    }

    /** 
     Gets the value indicating whether this shape is directly glued to a specified shape.
    */
    public boolean isGlued(Shape anotherShape) throws Exception {
        ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
        // Same ID scan as isConnected, over glued IDs found with cell 0 and no filters.
        long[] shapeIds = resolver.findGluedShapeIds(0, null, null);
        for (int i = 0; i < shapeIds.length; i++) {
            if (shapeIds[i] == anotherShape.getID()) {
                return true;
            }
        }
        return false;
    }

    /** 
     Refresh the current shape data, with inheritance and relationship incorporated.
    */
    public void refreshData() throws Exception {
        refreshData(new CalculateOptions());
    }

    /** 
     Refresh the current shape data by specified calculate options.
    */
    public void refreshData(CalculateOptions options) throws Exception {

        // For option type 0, a full formula pass runs only when this shape's or its master's Width
        // formula contains TEXTWIDTH(TheText); otherwise only type-0 shapes recurse into their
        // children. Any other option type runs every update in a fixed order. Children are then
        // refreshed with default options, not the ones passed in.
        if (getPage() != null) {
            getPage().addFlags(0x8);
        }
        int type = options.getType();

        ShapeFormulas shapeFormulas = new ShapeFormulas(this);
        ShapeView v = new ShapeView(this, getPage(), false);
        ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
        if (type == 0) {

            if (getXForm().getWidth().getUfe().getF().indexOf("TEXTWIDTH(TheText)") != -1 ||
                    getMasterShape() != null &&
                            getMasterShape().getXForm().getWidth().getUfe().getF().indexOf("TEXTWIDTH(TheText)") != -1) {
                resolver.computeTextHeightValue(v, this, shapeFormulas);
                resolver.updateXForm1DFormulas(this, shapeFormulas);
                resolver.updateXFormFormulas(this, shapeFormulas);
                resolver.updateTextXFormFormulas(this, shapeFormulas);
                resolver.updateFieldFormulas(this, shapeFormulas);

                for (Shape shape : getShapes()) {
                    shape.refreshData(options);
                }
            } else if (getType() == 0) {
                for (Shape shape : getShapes()) {
                    shape.refreshData(options);
                }
            }
        } else {
            resolver.computeTextHeightValue(v, this, shapeFormulas);
            resolver.updatePropFormulas(this, shapeFormulas);
            resolver.updateScratchFormulas(this, shapeFormulas);
            resolver.updateXForm1DFormulas(this, shapeFormulas);
            resolver.updateXFormFormulas(this, shapeFormulas);
            ShapeHelper.inheritUsers(this, shapeFormulas);
            resolver.updateControlFormulas(this, shapeFormulas);
            resolver.updateUserFormulas(this, shapeFormulas);
            resolver.updateGeomFormulas(this, shapeFormulas);
            resolver.updateTextXFormFormulas(this, shapeFormulas);
            resolver.updateFieldFormulas(this, shapeFormulas);
            resolver.updateForeignFormulas(this, shapeFormulas);
            resolver.updateLineFormulas(this, shapeFormulas);
            resolver.updateActFormulas(this, shapeFormulas);
            resolver.updateConnectionFormulas(this, shapeFormulas);

            for (Shape shape : getShapes()) {
                shape.refreshData();
            }
            // Glue connections are recomputed only for two-D shapes.
            if (getOneD() == false) {
                resolver.updateGlueConnections();
            }

        }
    }

    /** 
     Evaluate the formula string, and return a double precision floating point value.
    */
    double evaluateFormula(String formula) throws Exception {
        // A new formula context and evaluator are built around this shape for each call.
        ShapeFormulas sf = new ShapeFormulas(this);
        CellFormulaEvaluator evaluator = new CellFormulaEvaluator(sf);
        return evaluator.evaluateExpression(formula);
    }

    /** 
     Gets the ids of the shapes that are directly glued to this shape.
    */
    public long[] gluedShapes(int connectionPointCell, String relationshipType, Shape nameFilter) throws Exception {
        if (getPage() != null) {
            getPage().addFlags(0x8);
        }

        // The page flag is added even though the method only queries.
        return new ShapeFormulaResolver(this).findGluedShapeIds(connectionPointCell, relationshipType, nameFilter);
    }

    /** 
     Returns the ids of the shapes on which this shape depends.
    */
    public long[] dependsOnShapes() throws Exception {
        ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
        return resolver.findDependentShapeIds(this);
    }

    /** 
     Sets the width for this shape. 
    */
    public void setWidth(double boundaryWidth) throws Exception {
        // Sets the width and, for type 3, the foreign image width, then reapplies LocPin, control
        // and user inheritance. A one-D shape with a master gets inherited XForm formulas and EndX
        // = BeginX + width, so BeginX 1 and width 2 give EndX 3. A one-D shape whose width formula
        // is EndX-BeginX gets the same EndX plus a full refreshData; other shapes get their XForm
        // formulas emptied. Geometry formulas are updated last.
        if (getPage() != null) {
            getPage().addFlags(0x8);
        }
        getXForm().getWidth().setValue(boundaryWidth);

        if (getType() == 3) {
            getForeign().getImgWidth().setValue(boundaryWidth);
        }

        ShapeFormulas shapeFormulas = new ShapeFormulas(this);
        ShapeHelper.inheritLocPin(this, shapeFormulas);
        ShapeHelper.inheritControls(this, shapeFormulas);
        ShapeHelper.inheritUsers(this, shapeFormulas);

        if (getOneD() && getMasterShape() != null) {
            FormulasHelper.setInheritedFormulas(getXForm());
            getXForm1D().getEndX().setValue(getXForm1D().getBeginX().getValue() + boundaryWidth);
        } else if (getOneD() && getXForm().getWidth().getUfe().getF().indexOf("EndX-BeginX") != -1) {
            getXForm1D().getEndX().setValue(getXForm1D().getBeginX().getValue() + boundaryWidth);
            refreshData();
        } else {
            FormulasHelper.setEmptyFormulas(getXForm());
        }

        ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
        resolver.updateGeomFormulas(this, shapeFormulas);
    }

    /** 
     Sets the height for the current shape.
    */
    public void setHeight(double boundaryHeight) throws Exception {
        if (getPage() != null) {
            getPage().addFlags(0x8);
        }
        // Same flow as setWidth without moving an end point; the formula context is repopulated
        // between inheritance passes, and geometry formulas are updated twice around a final
        // populate before the XForm update.
        getXForm().getHeight().setValue(boundaryHeight);

        if (getType() == 3) {
            getForeign().getImgHeight().setValue(boundaryHeight);
        }

        ShapeFormulas shapeFormulas = new ShapeFormulas(this);
        ShapeHelper.inheritLocPin(this, shapeFormulas);
        ShapeHelper.inheritControls(this, shapeFormulas);
        shapeFormulas.populate();
        ShapeHelper.inheritUsers(this, shapeFormulas);
        shapeFormulas.populate();
        ShapeHelper.inheritUsers(this, shapeFormulas);
        shapeFormulas.populate();
        ShapeHelper.inheritUsers(this, shapeFormulas);
        ShapeHelper.inheritControls(this, shapeFormulas);

        if (getOneD() && getMasterShape() != null) {
            FormulasHelper.setInheritedFormulas(getXForm());
        } else {
            FormulasHelper.setEmptyFormulas(getXForm());
        }

        new ShapeFormulaResolver(this).updateGeomFormulas(this, shapeFormulas);
        shapeFormulas.populate();
        new ShapeFormulaResolver(this).updateGeomFormulas(this, shapeFormulas);
        new ShapeFormulaResolver(this).updateXFormFormulas(this, shapeFormulas);
    }

    /** 
     Sets the angle value for this shape.
    */
    public void setAngle(double angleValue) throws Exception {
        if (getPage() != null) {
            getPage().addFlags(0x8);
        }
        getXForm().getAngle().setValue(angleValue);
        // The Angle formula is cleared so the value just set is what remains.
        getXForm().getAngle().getUfe().setF("");
        refreshAngleFormulas();
    }

    private void refreshAngleFormulas() throws Exception {
        ShapeFormulas shapeFormulas = new ShapeFormulas(this);
        ShapeHelper.inheritLocPin(this, shapeFormulas);

        // XForm formulas are emptied only for shapes without a master; LocPin is always
        // reinherited and geometry formulas updated.
        if (getMaster() == null) {
            FormulasHelper.setEmptyFormulas(getXForm());
        }

        ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
        resolver.updateGeomFormulas(this, shapeFormulas);
    }

    /** 
     Move straight to the point coordinate of the current shape.
    */
    public void moveTo(double xPin, double yPin) throws Exception {
        if (getPage() != null) {
            getPage().addFlags(0x8);
        }
        // The XForm is created if missing, then the pin is moved; two-D shapes also refresh their
        // glued connections.
        if (getXForm() == null) {
            setXForm(new XForm(getContext()));
        }

        getXForm().getPinX().setValue(xPin);
        getXForm().getPinY().setValue(yPin);
        if (getOneD() == false) {
            ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
            resolver.updateGlueConnections();
        }

        if (getType() == 0) {
        }
    }

    /** 
     According to the delta value, reassign to the point relative coordinates. 
    */
    public void move(double xDelta, double yDelta) throws Exception {
        // Relative move through moveTo; pin (2, 3) moved by (0.5, -1) lands at (2.5, 2).
        moveTo(getXForm().getPinX().getValue() + xDelta, getXForm().getPinY().getValue() + yDelta);
    }

    ShapeExtras getExtras() {
        return extras;
    }

    /** 
     Returns the display text.
    */
    String buildText() {
        // Joins the Txt runs; a Fld run contributes only the text between its first '>' and the
        // next '<', so a>42<b adds 42. With no own text, the master's runs are used, and field
        // runs are looked up among this shape's fields by index, using the whole value when there
        // is no '>'. The result is XML-unescaped.
        StringBuilder sb = new StringBuilder();

        if (getText() != null && getText().getValue().getCount() > 0) {
            for (int i = 0; i < getText().getValue().getCount(); i++) {

                FormatTxt t = getText().getValue().get(i);
                if (t instanceof Txt) {
                    sb.append(t.getValue());
                } else if (t instanceof Fld) {
                    String value = t.getValue();
                    int idx = value.indexOf(">");
                    if (idx != -1) {
                        String suffix = value.substring(idx + 1);
                        idx = suffix.indexOf("<");
                        if (idx != -1) {
                            sb.append(suffix.substring(0, 0 + idx));
                        }
                    }
                }
            }
        } else if (getMasterShape() != null && getMasterShape().getText() != null &&
                getMasterShape().getText().getValue().getCount() > 0) {
            for (int i = 0; i < getMasterShape().getText().getValue().getCount(); i++) {

                FormatTxt t = getMasterShape().getText().getValue().get(i);
                if (t instanceof Txt) {
                    sb.append(t.getValue());
                } else if (t instanceof Fld) {
                    Fld fld = (Fld) t;
                    if (getFields() != null) {
                        Field field = getFields().getByIX(fld.getFieldIndex());
                        if (field != null) {
                            String val = field.getValue().getVal();
                            int idx = val.indexOf(">");
                            if (idx != -1) {
                                String suffix = val.substring(idx + 1);
                                idx = suffix.indexOf("<");
                                if (idx != -1) {
                                    sb.append(suffix.substring(0, 0 + idx));
                                }
                            } else {
                                sb.append(val);
                            }
                        }
                    }
                }
            }
        }

        return UriUtils.unescapeXml(StringHelper.asString(sb));
    }


    /** 
     Gets the display text for this Shape.
    */
    public String getDisplayText() {

        // A type-0 shape whose own or master Group cell IsTextEditTarget is 1 shows the text of
        // the innermost shape the resolver finds; otherwise its own built text.
        if (getType() == 0 &&
                (getGroup().isTextEditTarget().getValue() == 1 ||
                getMasterShape() != null &&
                        getMasterShape().getGroup().isTextEditTarget().getValue() == 1)) {
            Shape lShape = ShapeFormulaResolver.getInnermostShape(this);
            if (lShape != null) {
                return lShape.buildText();
            }
        }
        return buildText();
    }

    /** 
     Gets the pure text for this Shape.
    */
    public String getPureText() {
        return buildText();
    }

    /**
     * For each Geom of shape, finds the Geom with the same IX in master's master shape, and then
     * the coordinate with the same IX. Every cell whose formula is exactly "Inh" receives the
     * master's formula text. The master coordinate is cast to the local row's type, so rows
     * sharing an IX must be of the same kind.
     */
    void inheritFormulas(Shape shape, Shape master) {
        //Geoms
        for (Geom geom : shape.getGeoms()) {
            Geom geomMaster = master.getMasterShape().getGeoms().findByIX(geom.getIX());

            if (geomMaster != null) {
                //Coords
                for (Coordinate coord : geom.getCoordinateCol()) {
                    Coordinate coordMaster = geomMaster.getCoordinateCol().findByIX(coord.getIX());

                    if (coordMaster != null) {
                        if (coord instanceof MoveTo) {
                            MoveTo coordT = (MoveTo) coord;
                            MoveTo coordTMaster = (MoveTo) coordMaster;
                            if (coordTMaster != null) {
                                if ("Inh".equals(coordT.getX().getUfe().getF())) {
                                    coordT.getX().getUfe().setF(coordTMaster.getX().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getY().getUfe().getF()))) {
                                    coordT.getY().getUfe().setF(coordTMaster.getY().getUfe().getF());
                                }
                            }
                        } else if (coord instanceof LineTo) {
                            LineTo coordT = (LineTo) coord;
                            LineTo coordTMaster = (LineTo) coordMaster;
                            if (coordTMaster != null) {
                                if ("Inh".equals(coordT.getX().getUfe().getF())) {
                                    coordT.getX().getUfe().setF(coordTMaster.getX().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getY().getUfe().getF()))) {
                                    coordT.getY().getUfe().setF(coordTMaster.getY().getUfe().getF());
                                }
                            }
                        } else if (coord instanceof EllipticalArcTo) {
                            EllipticalArcTo coordT = (EllipticalArcTo) coord;
                            EllipticalArcTo coordTMaster = (EllipticalArcTo) coordMaster;
                            if (coordTMaster != null) {
                                if ("Inh".equals(coordT.getX().getUfe().getF())) {
                                    coordT.getX().getUfe().setF(coordTMaster.getX().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getY().getUfe().getF()))) {
                                    coordT.getY().getUfe().setF(coordTMaster.getY().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getA().getUfe().getF()))) {
                                    coordT.getA().getUfe().setF(coordTMaster.getA().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getB().getUfe().getF()))) {
                                    coordT.getB().getUfe().setF(coordTMaster.getB().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getC().getUfe().getF()))) {
                                    coordT.getC().getUfe().setF(coordTMaster.getC().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getD().getUfe().getF()))) {
                                    coordT.getD().getUfe().setF(coordTMaster.getD().getUfe().getF());
                                }
                            }
                        } else if (coord instanceof ArcTo) {
                            ArcTo coordT = (ArcTo) coord;
                            ArcTo coordTMaster = (ArcTo) coordMaster;
                            if (coordTMaster != null) {
                                if ("Inh".equals(coordT.getX().getUfe().getF())) {
                                    coordT.getX().getUfe().setF(coordTMaster.getX().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getY().getUfe().getF()))) {
                                    coordT.getY().getUfe().setF(coordTMaster.getY().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getA().getUfe().getF()))) {
                                    coordT.getA().getUfe().setF(coordTMaster.getA().getUfe().getF());
                                }
                            }
                        } else if (coord instanceof SplineStart) {
                            SplineStart coordT = (SplineStart) coord;
                            SplineStart coordTMaster = (SplineStart) coordMaster;
                            if (coordTMaster != null) {
                                if ("Inh".equals(coordT.getX().getUfe().getF())) {
                                    coordT.getX().getUfe().setF(coordTMaster.getX().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getY().getUfe().getF()))) {
                                    coordT.getY().getUfe().setF(coordTMaster.getY().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getA().getUfe().getF()))) {
                                    coordT.getA().getUfe().setF(coordTMaster.getA().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getB().getUfe().getF()))) {
                                    coordT.getB().getUfe().setF(coordTMaster.getB().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getC().getUfe().getF()))) {
                                    coordT.getC().getUfe().setF(coordTMaster.getC().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getD().getUfe().getF()))) {
                                    coordT.getD().getUfe().setF(coordTMaster.getD().getUfe().getF());
                                }
                            }
                        } else if (coord instanceof SplineKnot) {
                            SplineKnot coordT = (SplineKnot) coord;
                            SplineKnot coordTMaster = (SplineKnot) coordMaster;
                            if (coordTMaster != null) {
                                if ("Inh".equals(coordT.getX().getUfe().getF())) {
                                    coordT.getX().getUfe().setF(coordTMaster.getX().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getY().getUfe().getF()))) {
                                    coordT.getY().getUfe().setF(coordTMaster.getY().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getA().getUfe().getF()))) {
                                    coordT.getA().getUfe().setF(coordTMaster.getA().getUfe().getF());
                                }
                            }
                        } else if (coord instanceof Ellipse) {
                            Ellipse coordT = (Ellipse) coord;
                            Ellipse coordTMaster = (Ellipse) coordMaster;
                            if (coordTMaster != null) {
                                if ("Inh".equals(coordT.getX().getUfe().getF())) {
                                    coordT.getX().getUfe().setF(coordTMaster.getX().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getY().getUfe().getF()))) {
                                    coordT.getY().getUfe().setF(coordTMaster.getY().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getA().getUfe().getF()))) {
                                    coordT.getA().getUfe().setF(coordTMaster.getA().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getB().getUfe().getF()))) {
                                    coordT.getB().getUfe().setF(coordTMaster.getB().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getC().getUfe().getF()))) {
                                    coordT.getC().getUfe().setF(coordTMaster.getC().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getD().getUfe().getF()))) {
                                    coordT.getD().getUfe().setF(coordTMaster.getD().getUfe().getF());
                                }
                            }
                        } else if (coord instanceof PolylineTo) {
                            PolylineTo coordT = (PolylineTo) coord;
                            PolylineTo coordTMaster = (PolylineTo) coordMaster;
                            if (coordTMaster != null) {
                                if ("Inh".equals(coordT.getX().getUfe().getF())) {
                                    coordT.getX().getUfe().setF(coordTMaster.getX().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getY().getUfe().getF()))) {
                                    coordT.getY().getUfe().setF(coordTMaster.getY().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getA().getUfe().getF()))) {
                                    coordT.getA().getUfe().setF(coordTMaster.getA().getUfe().getF());
                                }
                            }
                        } else if (coord instanceof RelMoveTo) {
                            RelMoveTo coordT = (RelMoveTo) coord;
                            RelMoveTo coordTMaster = (RelMoveTo) coordMaster;
                            if (coordTMaster != null) {
                                if ("Inh".equals(coordT.getX().getUfe().getF())) {
                                    coordT.getX().getUfe().setF(coordTMaster.getX().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getY().getUfe().getF()))) {
                                    coordT.getY().getUfe().setF(coordTMaster.getY().getUfe().getF());
                                }
                            }
                        } else if (coord instanceof RelLineTo) {
                            RelLineTo coordT = (RelLineTo) coord;
                            RelLineTo coordTMaster = (RelLineTo) coordMaster;
                            if (coordTMaster != null) {
                                if ("Inh".equals(coordT.getX().getUfe().getF())) {
                                    coordT.getX().getUfe().setF(coordTMaster.getX().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getY().getUfe().getF()))) {
                                    coordT.getY().getUfe().setF(coordTMaster.getY().getUfe().getF());
                                }
                            }
                        } else if (coord instanceof RelEllipticalArcTo) {
                            RelEllipticalArcTo coordT = (RelEllipticalArcTo) coord;
                            RelEllipticalArcTo coordTMaster = (RelEllipticalArcTo) coordMaster;
                            if (coordTMaster != null) {
                                if ("Inh".equals(coordT.getX().getUfe().getF())) {
                                    coordT.getX().getUfe().setF(coordTMaster.getX().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getY().getUfe().getF()))) {
                                    coordT.getY().getUfe().setF(coordTMaster.getY().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getA().getUfe().getF()))) {
                                    coordT.getA().getUfe().setF(coordTMaster.getA().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getB().getUfe().getF()))) {
                                    coordT.getB().getUfe().setF(coordTMaster.getB().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getC().getUfe().getF()))) {
                                    coordT.getC().getUfe().setF(coordTMaster.getC().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getD().getUfe().getF()))) {
                                    coordT.getD().getUfe().setF(coordTMaster.getD().getUfe().getF());
                                }
                            }
                        } else if (coord instanceof RelCubBezTo) {
                            RelCubBezTo coordT = (RelCubBezTo) coord;
                            RelCubBezTo coordTMaster = (RelCubBezTo) coordMaster;
                            if (coordTMaster != null) {
                                if ("Inh".equals(coordT.getX().getUfe().getF())) {
                                    coordT.getX().getUfe().setF(coordTMaster.getX().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getY().getUfe().getF()))) {
                                    coordT.getY().getUfe().setF(coordTMaster.getY().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getA().getUfe().getF()))) {
                                    coordT.getA().getUfe().setF(coordTMaster.getA().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getB().getUfe().getF()))) {
                                    coordT.getB().getUfe().setF(coordTMaster.getB().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getC().getUfe().getF()))) {
                                    coordT.getC().getUfe().setF(coordTMaster.getC().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getD().getUfe().getF()))) {
                                    coordT.getD().getUfe().setF(coordTMaster.getD().getUfe().getF());
                                }
                            }
                        } else if (coord instanceof RelQuadBezTo) {
                            RelQuadBezTo coordT = (RelQuadBezTo) coord;
                            RelQuadBezTo coordTMaster = (RelQuadBezTo) coordMaster;
                            if (coordTMaster != null) {
                                if ("Inh".equals(coordT.getX().getUfe().getF())) {
                                    coordT.getX().getUfe().setF(coordTMaster.getX().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getY().getUfe().getF()))) {
                                    coordT.getY().getUfe().setF(coordTMaster.getY().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getA().getUfe().getF()))) {
                                    coordT.getA().getUfe().setF(coordTMaster.getA().getUfe().getF());
                                }
                                if ("Inh".equals((coordT.getB().getUfe().getF()))) {
                                    coordT.getB().getUfe().setF(coordTMaster.getB().getUfe().getF());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies ID from source shapes.
     */
    private void copyChildIds(Shape source, Shape target) {
        // Pairs children by position and recurses, stopping at the shorter list, so each copied
        // descendant gets back the original ID that copy had offset.
        if (source.getShapes() == null || source.getShapes().getCount() == 0) {
            return;
        }
        if (target.getShapes() == null || target.getShapes().getCount() == 0) {
            return;
        }

        for (int k = 0; k < source.getShapes().getCount(); k++) {
            if (k >= target.getShapes().getCount()) {
                break;
            }
            Shape shape = source.getShapes().get(k);
            Shape pasteShape = target.getShapes().get(k);
            if (shape == null || pasteShape == null) {
                continue;
            }
            // get id from source shape
            pasteShape.setID(shape.getID());
            copyChildIds(shape, pasteShape);

        }
    }

    /** 
     Ungroup the selected group shape and its sub shapes.
    */
    public void ungroup() throws Exception {
        // Turns each child into a top-level page shape: it copies the child's master shape first
        // and the child on top, restores the original IDs, drops the master links and pulls Inh
        // formulas from the old master. The pin is mapped through the group's local transform,
        // scaled by 72 and back. The group itself is then removed from the page, which must exist.
        if (getPage() != null) {
            getPage().addFlags(0x8);
        }
        ShapeView v = new ShapeView(this, getPage(), false);
        for (Shape shape : getShapes()) {
            Shape newShape = new Shape(shape.getContext());

            if (shape.getMasterShape() != null) {
                newShape.copy(shape.getMasterShape());
            }
            newShape.copy(shape);

            //Set shape id before inheriting formulas
            newShape.setID(shape.getID());
            copyChildIds(shape, newShape);
            newShape.setMaster(null);
            newShape.setMasterShape(null);

            //get inherit formula
            if (shape.getMasterShape() != null) {
                inheritFormulas(newShape, shape);
            }

            com.aspose.diagram.graphics.PointF localPoint = v.getLocalTransform().transformPoint(
                    new com.aspose.diagram.graphics.PointF(
                            (float) (shape.getXForm().getPinX().getValue() * 72.0),
                            (float) (shape.getXForm().getPinY().getValue() * 72.0)));
            newShape.getXForm().getPinX().setValue(localPoint.getX() / 72.0);
            newShape.getXForm().getPinX().getUfe().setF("");
            newShape.getXForm().getPinY().setValue(localPoint.getY() / 72.0);
            newShape.getXForm().getPinY().getUfe().setF("");
            newShape.getXForm().getWidth().getUfe().setF("");
            newShape.getXForm().getHeight().getUfe().setF("");
            // A child with a default angle takes the group's angle value instead.
            newShape.getXForm().getAngle().setValue(shape.getXForm().getAngle().isDefault() ? getXForm().getAngle().getValue() : shape.getXForm().getAngle().getValue());

            this.getPage().getShapes().add(newShape);
        }

        this.getPage().getShapes().remove(this);
    }

    /** 
     Replaces the text of the runs that match the specified string.
    */
    public void replaceText(String before, String after) {
        // Only Txt runs whose whole text, after stripChar of '\n' and '\r', matches before are
        // replaced by after; partial matches and field runs are left alone.
        if (getPage() != null) {
            getPage().addFlags(0x8);
        }
        for (int i = 0; i < getText().getValue().getCount(); i++) {
            FormatTxt t = getText().getValue().get(i);
            if (t instanceof Txt) {
                String temp = t.getValue();
                temp = CharRepeater.stripChar(temp, '\n');
                temp = CharRepeater.stripChar(temp, '\r');
                if (CharRepeater.textEquals(temp, before)) {
                    ((Txt) t).setText(after);
                }
            }
        }
    }

    public ThreeDFormat getThreeDFormat() {
        return threeDFormat;
    }

    /** 
     Export the shape drawing to a stream instance.
    */
    public void toPdf(OutputStream stream) throws Exception {
        // Renders into a memory buffer first and copies it to the caller's stream from position 0,
        // closing only the buffer and leaving the caller's stream open.
        ByteArrayStream ds = new ByteArrayStream();
        try {
            renderPdf(ds);
            ds.seek(0L, 0);
            ds.writeTo(stream);
        } finally {
            if (ds != null) {
                ds.close();
            }
        }
    }

    /** 
     Exports the shape diagram and saves the file by the full file path.
    */
    public void toPdf(String fileName) throws Exception {
        // The file stream, opened with mode 2, is closed in finally even when rendering throws.
        com.aspose.diagram.runtime.system.io.FileStream writer = new com.aspose.diagram.runtime.system.io.FileStream(fileName, 2);
        try {
            renderPdf(writer);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Renders with default PdfSaveOptions, writes the PDF into a memory buffer through
     * ContentWriterVisitor, and then writes the whole buffer to the sink.
     */
    void renderPdf(com.aspose.diagram.runtime.system.io.DiagramModel sink) throws Exception {
        ByteArrayStream ds = new ByteArrayStream();
        try {
            PdfSaveOptions options = new PdfSaveOptions();
            DiagramPageRenderer renderer = new DiagramPageRenderer(getDiagram(), options);
            com.aspose.diagram.pdf.PdfDocumentSettings buffer = new com.aspose.diagram.pdf.PdfDocumentSettings();
            com.aspose.diagram.pdf.ContentWriterVisitor writer = new com.aspose.diagram.pdf.ContentWriterVisitor(ds, buffer);
            writer.accept(renderer.renderShape(this));
            writer.flush();
            sink.write(ds.toArray(), 0, ds.toArray().length);
        } finally {
            if (ds != null) {
                ds.close();
            }
        }
    }

    /** 
     Exports the shape diagram and saves the given file i.e. filenamne.jpg, filename.gif.
    */
    public void toImage(String fileName, ImageSaveOptions options) throws Exception {
        com.aspose.diagram.runtime.system.io.FileStream writer = new com.aspose.diagram.runtime.system.io.FileStream(fileName, 2);
        try {
            renderImage(writer, options);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /** 
     Export the shape drawing to a stream instance.
    */
    public void toImage(OutputStream stream, ImageSaveOptions options) throws Exception {
        ByteArrayStream ds = new ByteArrayStream();
        try {
            renderImage(ds, options);
            ds.seek(0L, 0);
            ds.writeTo(stream);
        } finally {
            if (ds != null) {
                ds.close();
            }
        }
    }

    void renderImage(com.aspose.diagram.runtime.system.io.DiagramModel sink, ImageSaveOptions options) throws Exception {
        DiagramExporter.writeImage(new DiagramPageRenderer(getDiagram(), options).renderShape(this), options, sink);
    }

    void renderImageRaw(com.aspose.diagram.runtime.system.io.DiagramModel sink, ImageSaveOptions options) throws Exception {
        // Same as renderImage except that writeImage receives an extra true argument.
        DiagramExporter.writeImage(new DiagramPageRenderer(getDiagram(), options).renderShape(this), options, sink, true);
    }

    public void toSvg(String fileName, SVGSaveOptions options) throws Exception {
        com.aspose.diagram.runtime.system.io.FileStream writer = new com.aspose.diagram.runtime.system.io.FileStream(fileName, 2);
        try {
            renderSvg(writer, options);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    void renderSvg(com.aspose.diagram.runtime.system.io.DiagramModel sink, SVGSaveOptions options) throws Exception {
        // The shape is rendered to a page canvas first, and SvgExporter then writes it with the
        // diagram.
        com.aspose.diagram.pdf.PageCanvas rendered = new DiagramPageRenderer(getDiagram(), options).renderShape(this);
        new com.aspose.diagram.pdf.SvgExporter(options).export(getDiagram(), rendered, sink);
    }

    /** 
     Exports the shape diagram and saves the given file.
    */
    public void toHTML(String fileName, HTMLSaveOptions options) throws Exception {
        DiagramExporter.saveShapeHtmlToFile(fileName, options, getDiagram(), this);
    }

    void renderHtml(com.aspose.diagram.runtime.system.io.DiagramModel sink, HTMLSaveOptions options) throws Exception {
        DiagramExporter.saveShapeHtml(sink, options, getDiagram(), this);
    }

    public void toHTML(OutputStream stream, HTMLSaveOptions options) throws Exception {
        ByteArrayStream ds = new ByteArrayStream();
        try {
            renderHtml(ds, options);
            ds.seek(0L, 0);
            ds.writeTo(stream);
        } finally {
            if (ds != null) {
                ds.close();
            }
        }
    }

    void initDefaults() {
        // Replaces every section with a new object bound to this context, discarding any that
        // existed; isDefaultShape depends on these being non-null.
        this.shapes = new ShapeCollection(getContext());
        this.childShapes = new ShapeCollection(getContext());
        this.text = new Text(getContext());
        this.xForm = new XForm(getContext());
        this.line = new Line(getContext());
        this.fill = new Fill(getContext());
        this.extras = new ShapeExtras(getContext());
        this.threeDFormat = new ThreeDFormat(getContext());
        this.xForm1D = new XForm1D(getContext());
        this.event = new Event(getContext());
        this.layerMem = new LayerMem(getContext());
        this.foreign = new Foreign(getContext());
        this.textBlock = new TextBlock(getContext());
        this.textXForm = new TextXForm(getContext());
        this.align = new Align(getContext());
        this.protection = new Protection(getContext());
        this.help = new Help(getContext());
        this.misc = new Misc(getContext());
        this.image = new Image(getContext());
        this.group = new Group(getContext());
        this.layout = new Layout(getContext());
        this.chars = new CharCollection(getContext());
        this.paras = new ParaCollection(getContext());
        this.tabs = new TabsCollection(getContext());
        this.scratchs = new ScratchCollection(getContext());
        this.connections = new ConnectionCollection(getContext());
        this.connectionABCDs = new ConnectionABCDCollection(getContext());
        this.fields = new FieldCollection(getContext());
        this.controls = new ControlCollection(getContext());
        this.geoms = new GeomCollection(getContext());
        this.acts = new ActCollection(getContext());
        this.users = new UserCollection(getContext());
        this.props = new PropCollection(getContext());
        this.hyperlinks = new HyperlinkCollection(getContext());
        this.smartTagDefs = new SmartTagDefCollection(getContext());
        this.foreignData = new ForeignData(getContext());
        this.themeHolder = new ThemeProps(getContext());
    }

    void ensureDefaults() {
        // Creates only the sections that are still null and keeps the existing ones, which suits
        // shapes built with the boolean constructors.
        if (this.shapes == null) {
            this.shapes = new ShapeCollection(getContext());
        }
        if (this.childShapes == null) {
            this.childShapes = new ShapeCollection(getContext());
        }
        if (this.text == null) {
            this.text = new Text(getContext());
        }
        if (this.xForm == null) {
            this.xForm = new XForm(getContext());
        }
        if (this.line == null) {
            this.line = new Line(getContext());
        }
        if (this.fill == null) {
            this.fill = new Fill(getContext());
        }
        if (this.extras == null) {
            this.extras = new ShapeExtras(getContext());
        }
        if (this.threeDFormat == null) {
            this.threeDFormat = new ThreeDFormat(getContext());
        }
        if (this.xForm1D == null) {
            this.xForm1D = new XForm1D(getContext());
        }
        if (this.event == null) {
            this.event = new Event(getContext());
        }
        if (this.layerMem == null) {
            this.layerMem = new LayerMem(getContext());
        }
        if (this.foreign == null) {
            this.foreign = new Foreign(getContext());
        }
        if (this.textBlock == null) {
            this.textBlock = new TextBlock(getContext());
        }
        if (this.textXForm == null) {
            this.textXForm = new TextXForm(getContext());
        }
        if (this.align == null) {
            this.align = new Align(getContext());
        }
        if (this.protection == null) {
            this.protection = new Protection(getContext());
        }
        if (this.help == null) {
            this.help = new Help(getContext());
        }
        if (this.misc == null) {
            this.misc = new Misc(getContext());
        }
        if (this.image == null) {
            this.image = new Image(getContext());
        }
        if (this.group == null) {
            this.group = new Group(getContext());
        }
        if (this.layout == null) {
            this.layout = new Layout(getContext());
        }
        if (this.chars == null) {
            this.chars = new CharCollection(getContext());
        }
        if (this.paras == null) {
            this.paras = new ParaCollection(getContext());
        }
        if (this.tabs == null) {
            this.tabs = new TabsCollection(getContext());
        }
        if (this.scratchs == null) {
            this.scratchs = new ScratchCollection(getContext());
        }
        if (this.connections == null) {
            this.connections = new ConnectionCollection(getContext());
        }
        if (this.connectionABCDs == null) {
            this.connectionABCDs = new ConnectionABCDCollection(getContext());
        }
        if (this.fields == null) {
            this.fields = new FieldCollection(getContext());
        }
        if (this.controls == null) {
            this.controls = new ControlCollection(getContext());
        }
        if (this.geoms == null) {
            this.geoms = new GeomCollection(getContext());
        }
        if (this.acts == null) {
            this.acts = new ActCollection(getContext());
        }
        if (this.users == null) {
            this.users = new UserCollection(getContext());
        }
        if (this.props == null) {
            this.props = new PropCollection(getContext());
        }
        if (this.hyperlinks == null) {
            this.hyperlinks = new HyperlinkCollection(getContext());
        }
        if (this.smartTagDefs == null) {
            this.smartTagDefs = new SmartTagDefCollection(getContext());
        }
        if (this.foreignData == null) {
            this.foreignData = new ForeignData(getContext());
        }
        if (this.themeHolder == null) {
            this.themeHolder = new ThemeProps(getContext());
        }
    }

    /**
     * Path node owned by a shape. The Shape constructors create it before initDefaults, so
     * construction must not touch sections, and getTypeName only returns a constant. isValid
     * reports isDefaultShape, and buildPath appends the shape ID in brackets, so ID 5 adds [5].
     */
    class ShapeContext extends PathNode {
        private Shape owner;

        ShapeContext(Shape owner, PathNode parent) {
            super(owner.getTypeName(), parent);
            this.owner = owner;
        }

        @Override
        boolean isValid() {
            return getOwnerShape().isDefaultShape();
        }

        Shape getOwnerShape() {
            return owner;
        }

        @Override
        protected String buildPath() {
            String idPart = CharRepeater.format("[{0}]", new Object[]{Long.valueOf(getOwnerShape().getID())});
            return super.buildPath() + idPart;
        }
    }
}
