/*
 * Models the document-level sheet: its names, unique ID, three style references and the child
 * sections and collections it owns. The constructor builds the context node first and then passes
 * it to each child it creates, so every child hangs under this sheet in the path tree. Reviewers
 * are the exception: they are built at field initialisation without the context.
 * DocumentSheetSerializer fills the object by loading attributes and then adding into the
 * collections the getters return.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.RecordSource;

/**
 * The sheet of the document itself: its document properties, user cells, shape data and
 * reviewers.
 */
public class DocumentSheet {
    private PathNode context;
    private String name = "";
    private String nameU = "";
    /**
     * Starts as RecordSource.EMPTY rather than null, just as name and nameU start as empty
     * strings.
     */
    private RecordSource uniqueID = RecordSource.EMPTY;
    /**
     * The three style references stay null until a setter runs. DocumentSheetSerializer sets them
     * from the style IDs in the file and writes each one back only when it is not null.
     */
    private StyleSheet lineStyle;
    private StyleSheet fillStyle;
    private StyleSheet textStyle;
    private DocProps docProps;
    private Foreign foreign;
    private ForeignData foreignData;
    private UserCollection users;
    private PropCollection props;
    private HyperlinkCollection hyperlinks;
    private ScratchCollection scratchs;
    private ConnectionCollection connections;
    private ConnectionABCDCollection connectionABCDs;
    private AnnotationCollection annotations;
    private ReviewerCollection reviewers = new ReviewerCollection();

    /**
     * Binary writer bookkeeping: the indexes of the names in the string table, and the sheet's
     * entry there.
     */
    int nameIndex = -1;
    int nameUIndex = -1;
    int refId = -1;
    int refData = -1;

    public DocumentSheet(PathNode parent) {
        // Must be assigned before the children below are created, because each of them takes this
        // node as its parent. Its isValid is overridden to always return false.
        context = new PathNode("DocumentSheet", parent) {
            @Override
            boolean isValid() {
                return false;
            }
        };
        docProps = new DocProps(context);
        foreign = new Foreign(context);
        foreignData = new ForeignData(context);
        users = new UserCollection(context);
        props = new PropCollection(context);
        hyperlinks = new HyperlinkCollection(context);
        scratchs = new ScratchCollection(context);
        connections = new ConnectionCollection(context);
        connectionABCDs = new ConnectionABCDCollection(context);
        annotations = new AnnotationCollection(context);
    }

    PathNode getContext() {
        return context;
    }

    /**
     * The document that the sheet belongs to, or null when it is in none.
     */
    Diagram getDiagram() {
        // Looks up one level only. The sheet belongs to a document when its parent node is a
        // Diagram.DiagramContext, and any other parent gives null.
        if (context.getParent() instanceof Diagram.DiagramContext) {
            return ((Diagram.DiagramContext) context.getParent()).getDiagram();
        }
        return null;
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

    public DocProps getDocProps() {
        return docProps;
    }

    public Foreign getForeign() {
        return foreign;
    }

    public ForeignData getForeignData() {
        return foreignData;
    }

    public UserCollection getUsers() {
        return users;
    }

    public PropCollection getProps() {
        return props;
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

    public AnnotationCollection getAnnotations() {
        return annotations;
    }

    public ReviewerCollection getReviewers() {
        return reviewers;
    }
}
