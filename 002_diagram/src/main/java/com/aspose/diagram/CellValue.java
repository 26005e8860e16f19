package com.aspose.diagram;

/**
 * One dependent cell of a compiled formula: the shape, section, row and cell that hold the
 * formula, and the key of the cell the formula refers to. Formula items store a clone in the
 * referenced row (applyCellValue, setCellValue) and ListToBytesConverter encodes those clones,
 * grouped by shape id.
 */
class CellValue implements Cloneable
{
    private int shapeId;
    private int section;
    private int rowIndex = -1;
    private int index = -1;
    private int value;
    private boolean flag;
    private int kind;
    private int cellIndex;

    public void setShapeId(int value)
    {
        shapeId = value;
    }

    /**
     * The shape id is the key that groups the records into one block.
     */
    public Object getGroupKey()
    {
        return Integer.valueOf(shapeId);
    }

    public void setSection(int value)
    {
        section = value;
    }

    /**
     * The section of the formula cell; written first in every record.
     */
    public int getRecordId()
    {
        return section;
    }

    public void setRowIndex(int value)
    {
        rowIndex = value;
    }

    /**
     * The row of the formula cell, or -1 for a section without rows.
     */
    public int getReferenceId()
    {
        return rowIndex;
    }

    public void setIndex(int value)
    {
        index = value;
    }

    /**
     * The cell of the formula within its row, or -1 when none was set.
     */
    public int getIndexValue()
    {
        return index;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public void setFlag(boolean value)
    {
        flag = value;
    }

    public boolean getFlag()
    {
        return flag;
    }

    public void setKind(int value)
    {
        kind = value;
    }

    public int getKind()
    {
        return kind;
    }

    /**
     * The kind goes out as the level byte of the extended layout.
     */
    public int getLevel()
    {
        return kind;
    }

    /**
     * A record with a kind needs the extended layout, which carries the level byte.
     */
    public boolean isExtended()
    {
        return kind != 0;
    }

    /**
     * Set by the formula item to the key of the cell it refers to in the referenced row.
     */
    public void setCellIndex(int value)
    {
        cellIndex = value;
    }

    public int getFormat()
    {
        return cellIndex;
    }

    /**
     * True once the record names a section, which every record built for a formula cell does.
     */
    public boolean isFormula()
    {
        return section != 0;
    }

    public Object deepClone() throws Exception
    {
        return clone();
    }
}
