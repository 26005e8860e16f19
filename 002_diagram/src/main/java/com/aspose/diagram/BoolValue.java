/*
 * Boolean cell stored as an int, together with a UnitFormulaErr and a themed flag; isDefault and
 * deepClone each take all three parts into account.
 */
package com.aspose.diagram;

/**
 * A cell holding a boolean as an int: 0 not set, 1 false, 2 true.
 */
public class BoolValue {
    private int value;
    private UnitFormulaErr ufe = new UnitFormulaErr();
    private boolean themed;

    public BoolValue(int value, int unit) {
        this.value = value;
        this.ufe.setUnit(unit);
    }

    public BoolValue() {
        this(0, Integer.MIN_VALUE);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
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

    boolean isDefault() {
        // The cell is default only when it is unset, not themed, and its unit, formula and error
        // part is empty.
        return value == 0 && !themed && ufe.isEmpty();
    }

    public Object deepClone() throws Exception {
        // The unit passed here does not last, because ufe is then replaced by a deep copy of this
        // cell's part.
        BoolValue clone = new BoolValue(value, Integer.MIN_VALUE);
        clone.ufe = (UnitFormulaErr) ufe.deepClone();
        clone.themed = themed;
        return clone;
    }
}
