package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A row of the shape data section.
 */
public class Prop implements Cloneable {
    /**
     * The node of this Prop in the document tree; a default Prop is not written, so the node
     * reports the default state as isValid.
     */
    class PropNode extends PathNode {
        PropNode(PathNode parent) {
            super("Prop", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private int id = Integer.MIN_VALUE;
    private String name = "";
    private String nameU = "";
    private Calendar calendar = new Calendar();
    private StrValue format = new StrValue("");
    private BoolValue invisible = new BoolValue(0, Integer.MIN_VALUE);
    private Str2Value label = new Str2Value("");
    private IntValue langID = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private Str2Value prompt = new Str2Value("");
    private Str2Value sortKey = new Str2Value("");
    private IntValue type = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private Value value = new Value();
    private BoolValue verify = new BoolValue(0, Integer.MIN_VALUE);
    /**
     * Binary writer bookkeeping: the row's entry in the string tables and its index there.
     */
    int entryIndex = -1;
    int entryValue = -1;
    int nameIndex = -1;
    int nameUIndex = -1;
    int rowIndex;

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Prop(PathNode parent) {
        node = new PropNode(parent);
    }

    public Prop() {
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

    public Calendar getCalendar() {
        return calendar;
    }

    public StrValue getFormat() {
        return format;
    }

    public BoolValue getInvisible() {
        return invisible;
    }

    public Str2Value getLabel() {
        return label;
    }

    public IntValue getLangID() {
        return langID;
    }

    public Str2Value getPrompt() {
        return prompt;
    }

    public Str2Value getSortKey() {
        return sortKey;
    }

    public IntValue getType() {
        return type;
    }

    public Value getValue() {
        return value;
    }

    public BoolValue getVerify() {
        return verify;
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
        return del == 0 && calendar.isDefault() && format.isDefault() && invisible.isDefault() && label.isDefault() && langID.isDefault() && prompt.isDefault() && sortKey.isDefault() && type.isDefault() && value.isDefault() && verify.isDefault();
    }

    public Object deepClone() throws Exception {
        Prop clone = (Prop) clone();
        clone.node = clone.new PropNode(node.getParent());
        clone.calendar = (Calendar) calendar.deepClone();
        clone.format = (StrValue) format.deepClone();
        clone.invisible = (BoolValue) invisible.deepClone();
        clone.label = (Str2Value) label.deepClone();
        clone.langID = (IntValue) langID.deepClone();
        clone.prompt = (Str2Value) prompt.deepClone();
        clone.sortKey = (Str2Value) sortKey.deepClone();
        clone.type = (IntValue) type.deepClone();
        clone.value = (Value) value.deepClone();
        clone.verify = (BoolValue) verify.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
