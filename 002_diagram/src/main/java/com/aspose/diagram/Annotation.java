package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A comment on a page or shape.
 */
public class Annotation implements Cloneable {
    /**
     * The node of this Annotation in the document tree; a default Annotation is not written, so the node
     * reports the default state as isValid.
     */
    class AnnotationNode extends PathNode {
        AnnotationNode(PathNode parent) {
            super("Annotation", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private int ix = Integer.MIN_VALUE;
    private int shapeID = Integer.MIN_VALUE;
    private Str2Value comment = new Str2Value("");
    private DateValue date = new DateValue();
    private DateValue editDate = new DateValue();
    private IntValue langID = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue markerIndex = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue reviewerID = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private DoubleValue x = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue y = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Annotation(PathNode parent) {
        node = new AnnotationNode(parent);
    }

    public Annotation() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int value) {
        del = value;
    }

    public int getIX() {
        return ix;
    }

    public void setIX(int value) {
        ix = value;
    }

    public int getShapeID() {
        return shapeID;
    }

    public void setShapeID(int value) {
        shapeID = value;
    }

    public Str2Value getComment() {
        return comment;
    }

    public DateValue getDate() {
        return date;
    }

    public DateValue getEditDate() {
        return editDate;
    }

    public IntValue getLangID() {
        return langID;
    }

    public IntValue getMarkerIndex() {
        return markerIndex;
    }

    public IntValue getReviewerID() {
        return reviewerID;
    }

    public DoubleValue getX() {
        return x;
    }

    public DoubleValue getY() {
        return y;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        return del == 0 && comment.isDefault() && date.isDefault() && editDate.isDefault() && langID.isDefault() && markerIndex.isDefault() && reviewerID.isDefault() && x.isDefault() && y.isDefault();
    }

    public Object deepClone() throws Exception {
        Annotation clone = (Annotation) clone();
        clone.node = clone.new AnnotationNode(node.getParent());
        clone.comment = (Str2Value) comment.deepClone();
        clone.date = (DateValue) date.deepClone();
        clone.editDate = (DateValue) editDate.deepClone();
        clone.langID = (IntValue) langID.deepClone();
        clone.markerIndex = (IntValue) markerIndex.deepClone();
        clone.reviewerID = (IntValue) reviewerID.deepClone();
        clone.x = (DoubleValue) x.deepClone();
        clone.y = (DoubleValue) y.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
