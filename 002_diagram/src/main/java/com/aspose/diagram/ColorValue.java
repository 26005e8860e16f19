package com.aspose.diagram;

/**
 * A cell holding a color as text (an index or #RRGGBB). The empty string marks a value that is
 * not set.
 */
public class ColorValue {
    private String value;
    private UnitFormulaErr ufe = new UnitFormulaErr();
    private boolean themed;
    private int actualIndex;

    public ColorValue(String value, int unit) {
        setValue(value);
        this.ufe.setUnit(unit);
    }

    public ColorValue() {
        this("", Integer.MIN_VALUE);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    public UnitFormulaErr getUfe() {
        return ufe;
    }

    public void setUfe(UnitFormulaErr value) {
        ufe = value;
    }

    boolean isThemed() {
        return themed;
    }

    void setThemed(boolean value) {
        themed = value;
    }

    /**
     * The index of the color in the document's color table, as the binary writer stores it.
     */
    int getActualIndex() {
        return actualIndex;
    }

    void setActualIndex(int value) {
        actualIndex = value;
    }

    boolean isDefault() {
        return value.length() == 0 && !themed && ufe.isEmpty();
    }

    public Object deepClone() throws Exception {
        ColorValue clone = new ColorValue(value, Integer.MIN_VALUE);
        clone.ufe = (UnitFormulaErr) ufe.deepClone();
        clone.themed = themed;
        return clone;
    }
}
