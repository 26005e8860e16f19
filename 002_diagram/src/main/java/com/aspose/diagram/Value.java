package com.aspose.diagram;

/**
 * A cell whose value is kept as text, with the V attribute in its formula part.
 */
public class Value {
    /**
     * Binary writer bookkeeping: the index of the value in the string table, -1 when it has none.
     */
    int reference = -1;
    int stringIndex = -1;

    int state;
    private String val = "";
    private UnitFormulaErrV ufev = new UnitFormulaErrV();

    public String getVal() {
        return val;
    }

    public void setVal(String value) {
        val = value == null ? "" : value;
    }

    public UnitFormulaErrV getUfev() {
        return ufev;
    }

    public void setUfev(UnitFormulaErrV value) {
        ufev = value;
    }

    boolean isEmpty() {
        return val.length() == 0 && ufev.isEmpty();
    }

    boolean isBlank() {
        return val.trim().length() == 0;
    }

    boolean isDefault() {
        return isEmpty();
    }

    public Object deepClone() throws Exception {
        Value clone = new Value();
        clone.state = state;
        clone.val = val;
        clone.ufev = (UnitFormulaErrV) ufev.deepClone();
        return clone;
    }
}
