/*
 * A string cell: the text plus a UnitFormulaErr part, with a default check and a deep copy.
 */
package com.aspose.diagram;

/**
 * A cell holding a string. The empty string marks a value that is not set.
 */
public class StrValue {
    private String value;
    private UnitFormulaErr ufe = new UnitFormulaErr();

    public StrValue(String value) {
        setValue(value);
    }

    public StrValue() {
        this("");
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // null becomes "", and the constructor also goes through here, so value is never null when
        // isDefault calls length().
        this.value = value == null ? "" : value;
    }

    public UnitFormulaErr getUfe() {
        return ufe;
    }

    public void setUfe(UnitFormulaErr value) {
        ufe = value;
    }

    boolean isDefault() {
        // Default needs both an empty string and an empty ufe.
        return value.length() == 0 && ufe.isEmpty();
    }

    public Object deepClone() throws Exception {
        StrValue clone = new StrValue(value);
        clone.ufe = (UnitFormulaErr) ufe.deepClone();
        return clone;
    }
}
