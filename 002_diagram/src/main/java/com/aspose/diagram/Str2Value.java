package com.aspose.diagram;

/**
 * A string cell whose formula part also keeps the V attribute.
 */
public class Str2Value {
    private String value;
    private UnitFormulaErrV ufev = new UnitFormulaErrV();

    public Str2Value(String value) {
        setValue(value);
    }

    public Str2Value() {
        this("");
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    public UnitFormulaErrV getUfev() {
        return ufev;
    }

    public void setUfev(UnitFormulaErrV value) {
        ufev = value;
    }

    boolean isDefault() {
        return value.length() == 0 && ufev.isEmpty();
    }

    public Object deepClone() throws Exception {
        Str2Value clone = new Str2Value(value);
        clone.ufev = (UnitFormulaErrV) ufev.deepClone();
        return clone;
    }
}
