/*
 * Gathers every section of a page or master sheet, building each one empty under a single
 * PageSheetContext node, while the shape collection is built under the parent passed in. Getters
 * hand out the live section objects, so callers change them in place. copy replaces most sections
 * with deep copies of another sheet's and rebuilds each row collection under this sheet's node,
 * but shares the style sheets, unique ID, ruler grid and theme holder with the source.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.RecordSource;

/**
 * The sheet of a page or master: its page properties, layout, print settings, layers and rows,
 * and the shapes on it.
 */
public class PageSheet {
    /**
     * The node of the sheet in the document tree. Readers and writers find the sheet being read
     * through it.
     */
    class PageSheetContext extends PathNode {
        PageSheetContext(PathNode parent) {
            super("PageSheet", parent);
        }

        /**
         * Lets code that holds only the node reach the sheet it belongs to.
         */
        PageSheet getPageSheet() {
            return PageSheet.this;
        }

        @Override
        boolean isValid() {
            // This node always reports false, whatever the sheet holds.
            return false;
        }
    }

    private PathNode context;
    /**
     * Starts as RecordSource.EMPTY rather than null; the three style sheets below start null until
     * set.
     */
    private RecordSource uniqueID = RecordSource.EMPTY;
    private StyleSheet lineStyle;
    private StyleSheet fillStyle;
    private StyleSheet textStyle;
    private XForm xForm;
    private PageProps pageProps;
    private PageLayout pageLayout;
    private PrintProps printProps;
    private RulerGrid rulerGrid;
    private ThemeProps themeHolder;
    private Foreign foreign;
    private ForeignData foreignData;
    private LayerCollection layers;
    private UserCollection users;
    private PropCollection props;
    private ActCollection acts;
    private HyperlinkCollection hyperlinks;
    private ScratchCollection scratchs;
    private ConnectionCollection connections;
    private ConnectionABCDCollection connectionABCDs;
    private SmartTagDefCollection smartTagDefs;
    private AnnotationCollection annotations;
    private ShapeCollection shapes;

    public PageSheet(PathNode parent) {
        // The node must exist before the sections, since each one is built with it as parent.
        context = new PageSheetContext(parent);
        xForm = new XForm(context);
        pageProps = new PageProps(context);
        pageLayout = new PageLayout(context);
        printProps = new PrintProps(context);
        rulerGrid = new RulerGrid(context);
        themeHolder = new ThemeProps(context);
        foreign = new Foreign(context);
        foreignData = new ForeignData(context);
        layers = new LayerCollection(context);
        users = new UserCollection(context);
        props = new PropCollection(context);
        acts = new ActCollection(context);
        hyperlinks = new HyperlinkCollection(context);
        scratchs = new ScratchCollection(context);
        connections = new ConnectionCollection(context);
        connectionABCDs = new ConnectionABCDCollection(context);
        smartTagDefs = new SmartTagDefCollection(context);
        annotations = new AnnotationCollection(context);
        // Shapes hang under the parent node, not under this sheet's node.
        shapes = new ShapeCollection(parent);
    }

    PathNode getContext() {
        return context;
    }

    public RecordSource getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(RecordSource value) {
        uniqueID = value;
    }

    public StyleSheet getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(StyleSheet value) {
        lineStyle = value;
    }

    public StyleSheet getFillStyle() {
        return fillStyle;
    }

    public void setFillStyle(StyleSheet value) {
        fillStyle = value;
    }

    public StyleSheet getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(StyleSheet value) {
        textStyle = value;
    }

    public XForm getXForm() {
        return xForm;
    }

    public PageProps getPageProps() {
        return pageProps;
    }

    public PageLayout getPageLayout() {
        return pageLayout;
    }

    public PrintProps getPrintProps() {
        return printProps;
    }

    public RulerGrid getRulerGrid() {
        return rulerGrid;
    }

    ThemeProps getThemeHolder() {
        return themeHolder;
    }

    public Foreign getForeign() {
        return foreign;
    }

    public ForeignData getForeignData() {
        return foreignData;
    }

    public LayerCollection getLayers() {
        return layers;
    }

    public UserCollection getUsers() {
        return users;
    }

    public PropCollection getProps() {
        return props;
    }

    public ActCollection getActs() {
        return acts;
    }

    public HyperlinkCollection getHyperlinks() {
        return hyperlinks;
    }

    public ScratchCollection getScratchs() {
        return scratchs;
    }

    public ConnectionCollection getConnections() {
        return connections;
    }

    public ConnectionABCDCollection getConnectionABCDs() {
        return connectionABCDs;
    }

    public SmartTagDefCollection getSmartTagDefs() {
        return smartTagDefs;
    }

    public AnnotationCollection getAnnotations() {
        return annotations;
    }

    /**
     * The shapes of the page; the page shares this collection.
     */
    ShapeCollection getShapes() {
        return shapes;
    }

    /**
     * Takes the cells and rows of the other sheet, as copies; the shapes are not copied.
     */
    void copy(PageSheet source) throws Exception {
        // The ID and the three style sheets are taken by reference; XForm, page properties, print
        // properties, layout and Foreign below are deep clones, so editing those here leaves the
        // source alone.
        uniqueID = source.uniqueID;
        lineStyle = source.lineStyle;
        fillStyle = source.fillStyle;
        textStyle = source.textStyle;
        xForm = (XForm) source.xForm.deepClone();
        pageProps = (PageProps) source.pageProps.deepClone();
        printProps = (PrintProps) source.printProps.deepClone();
        pageLayout = (PageLayout) source.pageLayout.deepClone();
        // The ruler grid and theme holder stay shared, so a later change to either shows in both
        // sheets.
        rulerGrid = source.rulerGrid;
        themeHolder = source.themeHolder;
        foreign = (Foreign) source.foreign.deepClone();
        // When the source holds no foreign data, this sheet keeps its own foreignData object
        // unchanged.
        if (source.foreignData.getValue() != null) {
            foreignData = (ForeignData) source.foreignData.deepClone();
        }
        // Each row collection is replaced by a new one under this sheet's node, so rows it held
        // before are dropped rather than merged.
        layers = new LayerCollection(context);
        for (Layer layer : source.layers) {
            // Layers are rebuilt on this node and filled by copyFrom, unlike the other rows, which
            // are deep clones.
            Layer copy = new Layer(context);
            copy.copyFrom(layer);
            layers.add(copy);
        }
        users = new UserCollection(context);
        for (User user : source.users) {
            users.add((User) user.deepClone());
        }
        props = new PropCollection(context);
        for (Prop prop : source.props) {
            props.add((Prop) prop.deepClone());
        }
        acts = new ActCollection(context);
        for (Act act : source.acts) {
            acts.add((Act) act.deepClone());
        }
        hyperlinks = new HyperlinkCollection(context);
        for (Hyperlink hyperlink : source.hyperlinks) {
            hyperlinks.add((Hyperlink) hyperlink.deepClone());
        }
        scratchs = new ScratchCollection(context);
        for (Scratch scratch : source.scratchs) {
            scratchs.add((Scratch) scratch.deepClone());
        }
        connections = new ConnectionCollection(context);
        for (Connection connection : source.connections) {
            connections.add((Connection) connection.deepClone());
        }
        // Smart tag definitions and annotations are not touched by copy, so they keep this sheet's
        // own rows.
        connectionABCDs = new ConnectionABCDCollection(context);
        for (ConnectionABCD abcd : source.connectionABCDs) {
            connectionABCDs.add((ConnectionABCD) abcd.deepClone());
        }
    }
}
