/*
 * A style holds its cell sections, row collections and links to the styles it takes line, fill and
 * text formats from. The constructor builds one context node under the given parent and creates
 * every section and collection with that node as parent, so no getter returns null. Reading sets
 * the three parent IDs; prepare later turns them into StyleSheet links by looking them up in the
 * StyleSheetCollection whose node is the context's parent. deepClone and isDefault walk the
 * sections to copy the style or to test whether any section holds a value.
 */
package com.aspose.diagram;

/**
 * A style of the document: the line, fill and text formats that shapes and other styles take
 * from it.
 */
public class StyleSheet implements Cloneable {
    /**
     * The node of the style in the document tree. Readers and writers find the style being read
     * through it.
     */
    class StyleSheetContext extends PathNode {
        /**
         * The node name passed here is "StyleSheet" for every style.
         */
        StyleSheetContext(PathNode parent) {
            super("StyleSheet", parent);
        }

        /**
         * The class is an inner class, so each context returns the one style it was created for;
         * deepClone builds a new context on the clone for this reason.
         */
        StyleSheet getStyleSheet() {
            return StyleSheet.this;
        }

        /**
         * A style is always written, named and linked even when its sections are all default.
         */
        @Override
        boolean isValid() {
            return false;
        }
    }

    /**
     * Parent node of all sections and collections of this style; set in the constructor and
     * replaced only in deepClone.
     */
    private PathNode context;
    /**
     * Integer.MIN_VALUE means the ID is not set; the three parent style IDs use the same marker,
     * which prepare tests before any lookup.
     */
    private int id = Integer.MIN_VALUE;
    private String name = "";
    private String nameU = "";
    /**
     * Null until prepare or a setter links a style; prepare never overwrites a link that is
     * already set.
     */
    private StyleSheet lineStyle;
    private StyleSheet fillStyle;
    private StyleSheet textStyle;
    private int lineStyleId = Integer.MIN_VALUE;
    private int fillStyleId = Integer.MIN_VALUE;
    private int textStyleId = Integer.MIN_VALUE;
    private XForm xForm;
    private Line line;
    private Fill fill;
    private TextBlock textBlock;
    private Event event;
    private Help help;
    private Misc misc;
    private Layout layout;
    private Protection protection;
    private Group group;
    private Image image;
    private PageLayout pageLayout;
    private PrintProps printProps;
    private PageProps pageProps;
    private RulerGrid rulerGrid;
    private StyleProp styleProp;
    private ThemeProps themeHolder;
    private ThreeDFormat threeDFormat;
    private Foreign foreign;
    private ForeignData foreignData;
    private User user;
    private CharCollection chars;
    private ParaCollection paras;
    private TabsCollection tabsCollection;
    private ConnectionCollection connections;

    /**
     * Binary writer bookkeeping: the indexes of the names in the string table, and the style's
     * entry there.
     */
    int nameIndex = -1;
    int nameUIndex = -1;
    int refId = -1;
    int refName = -1;

    /**
     * The context must exist before the sections, since each section is constructed with it as
     * parent. A null parent is allowed; such a style is never linked by prepare.
     */
    public StyleSheet(PathNode parent) {
        context = new StyleSheetContext(parent);
        xForm = new XForm(context);
        line = new Line(context);
        fill = new Fill(context);
        textBlock = new TextBlock(context);
        event = new Event(context);
        help = new Help(context);
        misc = new Misc(context);
        layout = new Layout(context);
        protection = new Protection(context);
        group = new Group(context);
        image = new Image(context);
        pageLayout = new PageLayout(context);
        printProps = new PrintProps(context);
        pageProps = new PageProps(context);
        rulerGrid = new RulerGrid(context);
        styleProp = new StyleProp(context);
        themeHolder = new ThemeProps(context);
        threeDFormat = new ThreeDFormat(context);
        foreign = new Foreign(context);
        foreignData = new ForeignData(context);
        user = new User(context);
        chars = new CharCollection(context);
        paras = new ParaCollection(context);
        tabsCollection = new TabsCollection(context);
        connections = new ConnectionCollection(context);
    }

    /**
     * With no parent node, prepare returns at once and the parent links stay as set through the
     * setters.
     */
    public StyleSheet() {
        this(null);
    }

    PathNode getContext() {
        return context;
    }

    /**
     * Gets the ID of the style.
     */
    public int getID() {
        return id;
    }

    public void setID(int value) {
        id = value;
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

    /**
     * Gets the style that this style takes its line format from.
     */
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

    /**
     * The ID of the line style as read, until prepare links the style itself.
     */
    int getLineStyleId() {
        return lineStyleId;
    }

    void setLineStyleId(int value) {
        lineStyleId = value;
    }

    int getFillStyleId() {
        return fillStyleId;
    }

    void setFillStyleId(int value) {
        fillStyleId = value;
    }

    int getTextStyleId() {
        return textStyleId;
    }

    void setTextStyleId(int value) {
        textStyleId = value;
    }

    public XForm getXForm() {
        return xForm;
    }

    public Line getLine() {
        return line;
    }

    public Fill getFill() {
        return fill;
    }

    public TextBlock getTextBlock() {
        return textBlock;
    }

    public Event getEvent() {
        return event;
    }

    public Help getHelp() {
        return help;
    }

    public Misc getMisc() {
        return misc;
    }

    public Layout getLayout() {
        return layout;
    }

    public Protection getProtection() {
        return protection;
    }

    public Group getGroup() {
        return group;
    }

    public Image getImage() {
        return image;
    }

    public PageLayout getPageLayout() {
        return pageLayout;
    }

    public PrintProps getPrintProps() {
        return printProps;
    }

    public PageProps getPageProps() {
        return pageProps;
    }

    public RulerGrid getRulerGrid() {
        return rulerGrid;
    }

    public StyleProp getStyleProp() {
        return styleProp;
    }

    /**
     * deepClone does not replace this holder, nor foreign or foreignData, so a clone refers to the
     * same objects as the original.
     */
    ThemeProps getThemeHolder() {
        return themeHolder;
    }

    public ThreeDFormat getThreeDFormat() {
        return threeDFormat;
    }

    public Foreign getForeign() {
        return foreign;
    }

    public ForeignData getForeignData() {
        return foreignData;
    }

    User getUser() {
        return user;
    }

    public CharCollection getChars() {
        return chars;
    }

    public ParaCollection getParas() {
        return paras;
    }

    public TabsCollection getTabsCollection() {
        return tabsCollection;
    }

    public ConnectionCollection getConnections() {
        return connections;
    }

    /**
     * Links the line, fill and text styles from the IDs read, looking them up in the collection
     * that holds this style. A style already linked, or an ID that names no style, is left as it
     * is.
     */
    void prepare() {
        // Only a style whose context sits directly under a StyleSheetsNode can find its
        // collection; any other parent, or none, ends the method with nothing linked.
        if (context.getParent() == null || !(context.getParent() instanceof StyleSheetCollection.StyleSheetsNode)) {
            return;
        }
        StyleSheetCollection sheets = ((StyleSheetCollection.StyleSheetsNode) context.getParent()).getStyleSheets();
        // For example, a lineStyleId of 3 read from the file and no linked line style gives
        // lineStyle = sheets.getByID(3); an ID still at Integer.MIN_VALUE makes no lookup.
        if (lineStyle == null && lineStyleId != Integer.MIN_VALUE) {
            lineStyle = sheets.getByID(lineStyleId);
        }
        if (fillStyle == null && fillStyleId != Integer.MIN_VALUE) {
            fillStyle = sheets.getByID(fillStyleId);
        }
        if (textStyle == null && textStyleId != Integer.MIN_VALUE) {
            textStyle = sheets.getByID(textStyleId);
        }
    }

    /**
     * A copy of the style with copies of its sections and rows; the parent styles are shared.
     */
    public Object deepClone() throws Exception {
        // Object.clone copies every field shallowly, so IDs, names, parent links, parent IDs and
        // the writer indexes are copied as values and the fields not reassigned below stay shared.
        StyleSheet clone = (StyleSheet) clone();
        // clone.new binds the new context to the clone, so getStyleSheet on it returns the clone;
        // it keeps the original's parent node, so prepare on the clone searches the same
        // collection.
        clone.context = clone.new StyleSheetContext(context.getParent());
        clone.xForm = (XForm) xForm.deepClone();
        clone.line = (Line) line.deepClone();
        clone.fill = (Fill) fill.deepClone();
        clone.textBlock = (TextBlock) textBlock.deepClone();
        clone.event = (Event) event.deepClone();
        clone.help = (Help) help.deepClone();
        clone.misc = (Misc) misc.deepClone();
        clone.layout = (Layout) layout.deepClone();
        clone.protection = (Protection) protection.deepClone();
        clone.group = (Group) group.deepClone();
        clone.image = (Image) image.deepClone();
        clone.pageLayout = (PageLayout) pageLayout.deepClone();
        clone.printProps = (PrintProps) printProps.deepClone();
        clone.pageProps = (PageProps) pageProps.deepClone();
        clone.rulerGrid = (RulerGrid) rulerGrid.deepClone();
        clone.styleProp = (StyleProp) styleProp.deepClone();
        clone.threeDFormat = (ThreeDFormat) threeDFormat.deepClone();
        clone.user = (User) user.deepClone();
        // Collections are rebuilt empty under the clone's context and filled with deep copies in
        // the original order, so rows of the clone never point at the original's context through
        // the collection.
        clone.chars = new CharCollection(clone.context);
        for (Char ch : chars) {
            clone.chars.add((Char) ch.deepClone());
        }
        clone.paras = new ParaCollection(clone.context);
        for (Para para : paras) {
            clone.paras.add((Para) para.deepClone());
        }
        clone.tabsCollection = new TabsCollection(clone.context);
        for (TabCollection tabs : tabsCollection) {
            // Each tab row group is rebuilt by hand: its IX and Del are copied first, then every
            // Tab is deep-copied into it before the group is added.
            TabCollection copy = new TabCollection(clone.context);
            copy.setIX(tabs.getIX());
            copy.setDel(tabs.getDel());
            for (Tab tab : tabs) {
                copy.add((Tab) tab.deepClone());
            }
            clone.tabsCollection.add(copy);
        }
        clone.connections = new ConnectionCollection(clone.context);
        for (Connection connection : connections) {
            clone.connections.add((Connection) connection.deepClone());
        }
        return clone;
    }

    /**
     * True when no section of the style holds a value.
     */
    boolean isDefault() {
        // The test covers eighteen sections and collections; image, pageLayout, rulerGrid,
        // themeHolder, threeDFormat, foreign and foreignData are not consulted, so values held
        // only there leave the result true. The && chain stops at the first section that is not
        // default.
        return xForm.isDefault() && line.isDefault() && fill.isDefault() && textBlock.isDefault() && event.isDefault() && help.isDefault()
                && misc.isDefault() && layout.isDefault() && protection.isDefault() && group.isDefault()
                && printProps.isDefault() && pageProps.isDefault() && styleProp.isDefault() && user.isDefault()
                && chars.isDefault() && paras.isDefault() && tabsCollection.isDefault() && connections.isDefault();
    }
}
