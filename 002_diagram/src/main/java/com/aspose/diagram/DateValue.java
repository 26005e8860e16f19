/*
 * Pairs a date with a UnitFormulaErr; the value counts as unset only while the date equals
 * Defaults.DEFAULT_DATE and the UnitFormulaErr is empty.
 */
package com.aspose.diagram;

/**
 * A cell holding a date. Defaults.DEFAULT_DATE marks a value that is not set.
 */
public class DateValue {
    private DateTime value = Defaults.DEFAULT_DATE;
    private UnitFormulaErr ufe = new UnitFormulaErr();

    public DateTime getValue() {
        return value;
    }

    public void setValue(DateTime value) {
        this.value = value;
    }

    public UnitFormulaErr getUfe() {
        return ufe;
    }

    public void setUfe(UnitFormulaErr value) {
        ufe = value;
    }

    boolean isUnset() {
        // A default date with a non-empty UnitFormulaErr still counts as set.
        return DateTime.areEqual(value, Defaults.DEFAULT_DATE) && ufe.isEmpty();
    }

    boolean isDefault() {
        return isUnset();
    }

    public Object deepClone() throws Exception {
        DateValue clone = new DateValue();
        // The clone shares this DateTime reference, while the UnitFormulaErr is deep-cloned.
        clone.value = value;
        clone.ufe = (UnitFormulaErr) ufe.deepClone();
        return clone;
    }
}
