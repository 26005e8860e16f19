/*
 * Holds an int cell together with its unit, formula and error, which are kept in a UnitFormulaErr,
 * and a themed flag. Integer.MIN_VALUE stands for both an unset value and an unset unit.
 */
package com.aspose.diagram;

/**
 * A cell holding an int. Integer.MIN_VALUE marks a value that is not set.
 */
public class IntValue implements Cloneable {
    private int value;
    private UnitFormulaErr ufe = new UnitFormulaErr();
    private boolean themed;

    public IntValue(int value, int unit) {
        this.value = value;
        this.ufe.setUnit(unit);
    }

    public IntValue(int value) {
        // The unit is left at Integer.MIN_VALUE, so only the value is set.
        this(value, Integer.MIN_VALUE);
    }

    public IntValue() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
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

    boolean isUndefined() {
        // Only the value is checked here. A themed cell, or one with a formula, can be undefined
        // and still not default.
        return value == Integer.MIN_VALUE;
    }

    /**
     * True when neither value, unit, formula nor error is set.
     */
    boolean isDefault() {
        return value == Integer.MIN_VALUE && !themed && ufe.isEmpty();
    }

    public Object deepClone() throws Exception {
        // super.clone copies value and themed. ufe is then replaced so that the clone gets its own
        // UnitFormulaErr.
        IntValue clone = (IntValue) super.clone();
        clone.ufe = (UnitFormulaErr) ufe.deepClone();
        return clone;
    }
}
