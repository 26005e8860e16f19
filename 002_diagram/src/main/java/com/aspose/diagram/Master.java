package com.aspose.diagram;

import com.aspose.diagram.internal.system.RecordSource;
import java.util.ArrayList;

/**
 * A master of the document: a shape template with its own sheet and shapes, that shapes on pages
 * are made from.
 */
public class Master implements Cloneable {
    /**
     * The node of the master in the document tree. Readers, writers and formulas find the master
     * being read through it.
     */
    class MasterContext extends PathNode {
        MasterContext(PathNode parent) {
            super("Master", parent);
        }

        Master getMaster() {
            return Master.this;
        }

        @Override
        boolean isValid() {
            return false;
        }
    }

    private PathNode context;
    private int id = Integer.MIN_VALUE;
    private String name = "";
    private String nameU = "";
    private String prompt = "";
    private RecordSource baseID = RecordSource.EMPTY;
    private RecordSource uniqueID = RecordSource.EMPTY;
    private int alignName = Integer.MIN_VALUE;
    private int iconSize = Integer.MIN_VALUE;
    private int masterType = Integer.MIN_VALUE;
    private int patternFlags = Integer.MIN_VALUE;
    private int hidden = 0;
    private int iconUpdate = 0;
    private int matchByName = 0;
    private byte[] icon;
    private String relId = "";
    private ArrayList relationshipList = new ArrayList();
    private PageSheet pageSheet;
    private ConnectCollection connects;

    /**
     * Binary writer bookkeeping: the indexes of the names in the string table.
     */
    int nameIndex = -1;
    int nameUIndex = -1;

    public Master(PathNode parent) {
        context = new MasterContext(parent);
        pageSheet = new PageSheet(context);
        connects = new ConnectCollection(context);
    }

    public Master() {
        this(null);
    }

    PathNode getContext() {
        return context;
    }

    /**
     * Gets the ID of the master.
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

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String value) {
        prompt = value;
    }

    public RecordSource getBaseID() {
        return baseID;
    }

    public void setBaseID(RecordSource value) {
        baseID = value;
    }

    public RecordSource getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(RecordSource value) {
        uniqueID = value;
    }

    public int getAlignName() {
        return alignName;
    }

    public void setAlignName(int value) {
        alignName = value;
    }

    public int getIconSize() {
        return iconSize;
    }

    public void setIconSize(int value) {
        iconSize = value;
    }

    public int getMasterType() {
        return masterType;
    }

    public void setMasterType(int value) {
        masterType = value;
    }

    public int getPatternFlags() {
        return patternFlags;
    }

    public void setPatternFlags(int value) {
        patternFlags = value;
    }

    /**
     * 0 not set, 1 false, 2 true.
     */
    public int getHidden() {
        return hidden;
    }

    public void setHidden(int value) {
        hidden = value;
    }

    public int getIconUpdate() {
        return iconUpdate;
    }

    public void setIconUpdate(int value) {
        iconUpdate = value;
    }

    public int getMatchByName() {
        return matchByName;
    }

    public void setMatchByName(int value) {
        matchByName = value;
    }

    public byte[] getIcon() {
        return icon;
    }

    public void setIcon(byte[] value) {
        icon = value;
    }

    /**
     * The relationship ID of the master's part in a package.
     */
    String getRelId() {
        return relId;
    }

    void setRelId(String value) {
        relId = value;
    }

    /**
     * The relationships of the master's part (images, embedded objects) to write.
     */
    ArrayList getRelationshipList() {
        return relationshipList;
    }

    /**
     * The position of the master in the masters of the document, from 1; 0 when it is in none.
     */
    int getIndex() {
        if (context.getParent() instanceof MasterCollection.MastersNode) {
            return ((MasterCollection.MastersNode) context.getParent()).getMasters().indexOf(this) + 1;
        }
        return 0;
    }

    /**
     * The position of the master in the masters of the document, from 0, as its part
     * masterN.xml is numbered N - 1; -1 when it is in none.
     */
    int getPartIndex() {
        return getIndex() - 1;
    }

    /**
     * The document that holds the master, or null when it is in none.
     */
    Diagram getDiagram() {
        PathNode masters = context.getParent();
        if (masters != null && masters.getParent() instanceof Diagram.DiagramContext) {
            return ((Diagram.DiagramContext) masters.getParent()).getDiagram();
        }
        return null;
    }

    public PageSheet getPageSheet() {
        return pageSheet;
    }

    /**
     * Gets the shapes of the master.
     */
    public ShapeCollection getShapes() {
        return pageSheet.getShapes();
    }

    public ConnectCollection getConnects() {
        return connects;
    }

    StyleSheet getFillStyle() {
        return pageSheet.getFillStyle();
    }

    StyleSheet getTextStyle() {
        return pageSheet.getTextStyle();
    }

    /**
     * A copy of the master with copies of its sheet, shapes and connects.
     */
    public Object deepClone() throws Exception {
        Master clone = (Master) clone();
        clone.context = clone.new MasterContext(context.getParent());
        clone.pageSheet = new PageSheet(clone.context);
        clone.pageSheet.copy(pageSheet);
        for (Shape shape : pageSheet.getShapes()) {
            Shape copy = new Shape(clone.getShapes().getContext());
            copy.copy(shape);
            copy.setID(shape.getID());
            clone.getShapes().add(copy);
        }
        clone.connects = new ConnectCollection(clone.context);
        for (Connect connect : connects) {
            clone.connects.add((Connect) connect.deepClone());
        }
        clone.relationshipList = new ArrayList(relationshipList);
        clone.icon = icon == null ? null : icon.clone();
        return clone;
    }
}
