package com.aspose.diagram;

/**
 * A string cell whose formula part also keeps the V attribute.
 */
public class Str2Value extends StrValue {
    /**
     * Binary writer bookkeeping: the index of the value in the string table, -1 when it has none.
     */
    int reference = -1;
    int stringIndex = -1;

    public Str2Value(String value) {
        super(value);
        setUfe(new UnitFormulaErrV());
    }

    public Str2Value() {
        this("");
    }

    public UnitFormulaErrV getUfev() {
        return (UnitFormulaErrV) getUfe();
    }

    public void setUfev(UnitFormulaErrV value) {
        setUfe(value);
    }

    @Override
    boolean isDefault() {
        return getValue().length() == 0 && getUfev().isEmpty();
    }

    @Override
    public Object deepClone() throws Exception {
        Str2Value clone = new Str2Value(getValue());
        clone.setUfe((UnitFormulaErrV) getUfev().deepClone());
        clone.reference = reference;
        clone.stringIndex = stringIndex;
        return clone;
    }
}
