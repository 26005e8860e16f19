package com.aspose.diagram;

/**
 * Unit, formula and error of a cell that also keeps the V attribute as read.
 */
public class UnitFormulaErrV extends UnitFormulaErr {
    private String v = "";

    public UnitFormulaErrV() {
    }

    public UnitFormulaErrV(int unit, String f, String err, String v) {
        super(unit, f, err);
        setV(v);
    }

    public String getV() {
        return v;
    }

    public void setV(String value) {
        v = value == null ? "" : value;
    }

    @Override
    boolean isEmpty() {
        return super.isEmpty() && v.length() == 0;
    }

    @Override
    public Object deepClone() throws Exception {
        UnitFormulaErrV clone = new UnitFormulaErrV();
        copyTo(clone);
        clone.v = v;
        return clone;
    }
}
