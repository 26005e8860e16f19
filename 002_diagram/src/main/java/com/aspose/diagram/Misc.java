/*
 * Holds the miscellaneous cells of a shape, each as a value object that reports whether it is
 * still in its default state, plus the Del flag and lists filled by the binary reader and by
 * formulas of other shapes. isDefault joins all those checks, and the MiscNode in the document
 * tree uses the result as its validity. The getters return the live value objects, so MiscMapper
 * and other callers change cells in place rather than through setters. deepClone copies every
 * value object and rebuilds the node, so the copy shares no cell state with the original.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The miscellaneous section of a shape.
 */
public class Misc implements Cloneable {
    /**
     * The node of this Misc in the document tree; a default Misc is not written, so the node
     * reports the default state as isValid.
     */
    class MiscNode extends PathNode {
        MiscNode(PathNode parent) {
            super("Misc", parent);
        }

        @Override
        boolean isValid() {
            // This runs against the enclosing Misc, which is the one whose constructor or
            // deepClone created this node.
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private BoolValue begTrigger = new BoolValue(0, Integer.MIN_VALUE);
    private Calendar calendar = new Calendar();
    private StrValue comment = new StrValue("");
    private DoubleValue dropOnPageScale = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DynFeedback dynFeedback = new DynFeedback();
    private BoolValue endTrigger = new BoolValue(0, Integer.MIN_VALUE);
    private GlueType glueType = new GlueType();
    private BoolValue hideText = new BoolValue(0, Integer.MIN_VALUE);
    private IntValue langID = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private BoolValue localizeMerge = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue noAlignBox = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue noCtlHandles = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue noLiveDynamics = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue noObjHandles = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue nonPrinting = new BoolValue(0, Integer.MIN_VALUE);
    private ObjType objType = new ObjType();
    private StrValue shapeKeywords = new StrValue("");
    private BoolValue updateAlignBox = new BoolValue(0, Integer.MIN_VALUE);
    private WalkPreference walkPreference = new WalkPreference();
    private BoolValue dropSource = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue replaceLockShapeData = new BoolValue(0, Integer.MIN_VALUE);
    /**
     * Null unless set from outside this class; deepClone keeps null as null and otherwise copies
     * the list but not its elements.
     */
    ArrayList extraEntries;

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    /**
     * A null parent gives a node with no parent; deepClone passes this same parent on to the
     * copy's node.
     */
    public Misc(PathNode parent) {
        node = new MiscNode(parent);
    }

    public Misc() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getDel() {
        return del;
    }

    /**
     * Any non-zero value makes isDefault false, so the whole section then counts as non-default.
     */
    public void setDel(int value) {
        del = value;
    }

    public BoolValue getBegTrigger() {
        return begTrigger;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public StrValue getComment() {
        return comment;
    }

    public DoubleValue getDropOnPageScale() {
        return dropOnPageScale;
    }

    public DynFeedback getDynFeedback() {
        return dynFeedback;
    }

    public BoolValue getEndTrigger() {
        return endTrigger;
    }

    public GlueType getGlueType() {
        return glueType;
    }

    public BoolValue getHideText() {
        return hideText;
    }

    public IntValue getLangID() {
        return langID;
    }

    public BoolValue getLocalizeMerge() {
        return localizeMerge;
    }

    public BoolValue getNoAlignBox() {
        return noAlignBox;
    }

    public BoolValue getNoCtlHandles() {
        return noCtlHandles;
    }

    public BoolValue getNoLiveDynamics() {
        return noLiveDynamics;
    }

    public BoolValue getNoObjHandles() {
        return noObjHandles;
    }

    public BoolValue getNonPrinting() {
        return nonPrinting;
    }

    public ObjType getObjType() {
        return objType;
    }

    public StrValue getShapeKeywords() {
        return shapeKeywords;
    }

    public BoolValue getUpdateAlignBox() {
        return updateAlignBox;
    }

    public WalkPreference getWalkPreference() {
        return walkPreference;
    }
    public BoolValue isDropSource() {
        return dropSource;
    }

    public BoolValue isReplaceLockShapeData() {
        return replaceLockShapeData;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        // The list is created on the first reference, so cellData stays null for a section that no
        // formula refers to; the same reference added twice is kept twice.
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        // Del and every cell must be in their default state; a single changed cell, for example
        // hideText, makes the whole section non-default, so MiscNode.isValid returns false.
        return del == 0 && begTrigger.isDefault() && calendar.isDefault() && comment.isDefault() && dropOnPageScale.isDefault() && dynFeedback.isDefault() && endTrigger.isDefault() && glueType.isDefault() && hideText.isDefault() && langID.isDefault() && localizeMerge.isDefault() && noAlignBox.isDefault() && noCtlHandles.isDefault() && noLiveDynamics.isDefault() && noObjHandles.isDefault() && nonPrinting.isDefault() && objType.isDefault() && shapeKeywords.isDefault() && updateAlignBox.isDefault() && walkPreference.isDefault() && dropSource.isDefault() && replaceLockShapeData.isDefault();
    }

    public Object deepClone() throws Exception {
        // clone() copies del and every reference as they are, so each reference field is replaced
        // below; a field left out here would be shared by both objects.
        Misc clone = (Misc) clone();
        // MiscNode is an inner class, so the copied reference would still be bound to the original
        // Misc and the copy's validity would follow the original's cells; a new node bound to the
        // clone, under the same parent, avoids that.
        clone.node = clone.new MiscNode(node.getParent());
        clone.begTrigger = (BoolValue) begTrigger.deepClone();
        clone.calendar = (Calendar) calendar.deepClone();
        clone.comment = (StrValue) comment.deepClone();
        clone.dropOnPageScale = (DoubleValue) dropOnPageScale.deepClone();
        clone.dynFeedback = (DynFeedback) dynFeedback.deepClone();
        clone.endTrigger = (BoolValue) endTrigger.deepClone();
        clone.glueType = (GlueType) glueType.deepClone();
        clone.hideText = (BoolValue) hideText.deepClone();
        clone.langID = (IntValue) langID.deepClone();
        clone.localizeMerge = (BoolValue) localizeMerge.deepClone();
        clone.noAlignBox = (BoolValue) noAlignBox.deepClone();
        clone.noCtlHandles = (BoolValue) noCtlHandles.deepClone();
        clone.noLiveDynamics = (BoolValue) noLiveDynamics.deepClone();
        clone.noObjHandles = (BoolValue) noObjHandles.deepClone();
        clone.nonPrinting = (BoolValue) nonPrinting.deepClone();
        clone.objType = (ObjType) objType.deepClone();
        clone.shapeKeywords = (StrValue) shapeKeywords.deepClone();
        clone.updateAlignBox = (BoolValue) updateAlignBox.deepClone();
        clone.walkPreference = (WalkPreference) walkPreference.deepClone();
        clone.dropSource = (BoolValue) dropSource.deepClone();
        clone.replaceLockShapeData = (BoolValue) replaceLockShapeData.deepClone();
        // The lists are copied but not their elements: the clone and the original hold the same
        // entry objects, while adding to or removing from one list leaves the other unchanged.
        clone.extraEntries = extraEntries == null ? null : new ArrayList(extraEntries);
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
