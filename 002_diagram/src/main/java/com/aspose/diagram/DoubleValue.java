package com.aspose.diagram;

/**
 * A cell holding a double. -Double.MAX_VALUE marks a value that is not set.
 */
public class DoubleValue {
    private double value;
    private UnitFormulaErr ufe = new UnitFormulaErr();
    private boolean themed;

    public DoubleValue(double value, int unit) {
        this.value = value;
        this.ufe.setUnit(unit);
    }

    public DoubleValue() {
        this(-Double.MAX_VALUE, Integer.MIN_VALUE);
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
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

    /**
     * True when neither value, unit, formula nor error is set.
     */
    boolean isDefault() {
        return value == -Double.MAX_VALUE && !themed && ufe.isEmpty();
    }

    public Object deepClone() throws Exception {
        DoubleValue clone = new DoubleValue(value, Integer.MIN_VALUE);
        clone.ufe = (UnitFormulaErr) ufe.deepClone();
        clone.themed = themed;
        return clone;
    }
}
