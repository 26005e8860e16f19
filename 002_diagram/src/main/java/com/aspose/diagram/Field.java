package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A row of the text fields section.
 */
public class Field implements Cloneable {
    /**
     * The node of this Field in the document tree; a default Field is not written, so the node
     * reports the default state as isValid.
     */
    class FieldNode extends PathNode {
        FieldNode(PathNode parent) {
            super("Field", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private int ix = Integer.MIN_VALUE;
    private IntValue calendar = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue editMode = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private Str2Value format = new Str2Value("");
    private IntValue objectKind = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue type = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue uiCat = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private StrValue uiCod = new StrValue("");
    private StrValue uiFmt = new StrValue("");
    private Str2Value value = new Str2Value("");

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Field(PathNode parent) {
        node = new FieldNode(parent);
    }

    public Field() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getDel() {
        return del;
    }

    public int getIX() {
        return ix;
    }

    public void setIX(int value) {
        ix = value;
    }

    public IntValue getCalendar() {
        return calendar;
    }

    public IntValue getEditMode() {
        return editMode;
    }

    public Str2Value getFormat() {
        return format;
    }

    public IntValue getObjectKind() {
        return objectKind;
    }

    public IntValue getType() {
        return type;
    }

    public IntValue getUICat() {
        return uiCat;
    }

    public StrValue getUICod() {
        return uiCod;
    }

    public StrValue getUIFmt() {
        return uiFmt;
    }

    public Str2Value getValue() {
        return value;
    }

    boolean isDefault() {
        return del == 0 && calendar.isDefault() && editMode.isDefault() && format.isDefault() && objectKind.isDefault() && type.isDefault() && uiCat.isDefault() && uiCod.isDefault() && uiFmt.isDefault() && value.isDefault();
    }

    public Object deepClone() throws Exception {
        Field clone = (Field) clone();
        clone.node = clone.new FieldNode(node.getParent());
        clone.calendar = (IntValue) calendar.deepClone();
        clone.editMode = (IntValue) editMode.deepClone();
        clone.format = (Str2Value) format.deepClone();
        clone.objectKind = (IntValue) objectKind.deepClone();
        clone.type = (IntValue) type.deepClone();
        clone.uiCat = (IntValue) uiCat.deepClone();
        clone.uiCod = (StrValue) uiCod.deepClone();
        clone.uiFmt = (StrValue) uiFmt.deepClone();
        clone.value = (Str2Value) value.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
