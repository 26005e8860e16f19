package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The document properties section of the document sheet.
 */
public class DocProps implements Cloneable {
    /**
     * The node of this DocProps in the document tree; a default DocProps is not written, so the node
     * reports the default state as isValid.
     */
    class DocPropsNode extends PathNode {
        DocPropsNode(PathNode parent) {
            super("DocProps", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private BoolValue addMarkup = new BoolValue(0, Integer.MIN_VALUE);
    private IntValue docLangID = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private BoolValue lockPreview = new BoolValue(0, Integer.MIN_VALUE);
    private IntValue outputFormat = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue previewQuality = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue previewScope = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private BoolValue viewMarkup = new BoolValue(0, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public DocProps(PathNode parent) {
        node = new DocPropsNode(parent);
    }

    public DocProps() {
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

    public BoolValue getAddMarkup() {
        return addMarkup;
    }

    public IntValue getDocLangID() {
        return docLangID;
    }

    public BoolValue getLockPreview() {
        return lockPreview;
    }

    public IntValue getOutputFormat() {
        return outputFormat;
    }

    public IntValue getPreviewQuality() {
        return previewQuality;
    }

    public IntValue getPreviewScope() {
        return previewScope;
    }

    public BoolValue getViewMarkup() {
        return viewMarkup;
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
        return del == 0 && addMarkup.isDefault() && docLangID.isDefault() && lockPreview.isDefault() && outputFormat.isDefault() && previewQuality.isDefault() && previewScope.isDefault() && viewMarkup.isDefault();
    }

    public Object deepClone() throws Exception {
        DocProps clone = (DocProps) clone();
        clone.node = clone.new DocPropsNode(node.getParent());
        clone.addMarkup = (BoolValue) addMarkup.deepClone();
        clone.docLangID = (IntValue) docLangID.deepClone();
        clone.lockPreview = (BoolValue) lockPreview.deepClone();
        clone.outputFormat = (IntValue) outputFormat.deepClone();
        clone.previewQuality = (IntValue) previewQuality.deepClone();
        clone.previewScope = (IntValue) previewScope.deepClone();
        clone.viewMarkup = (BoolValue) viewMarkup.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
