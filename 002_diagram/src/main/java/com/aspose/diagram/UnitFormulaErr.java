package com.aspose.diagram;

/**
 * The unit, formula and error of a cell. Integer.MIN_VALUE marks a unit that is not set; the
 * formula and the error are empty strings when not set.
 */
public class UnitFormulaErr {
    private int unit = Integer.MIN_VALUE;
    private String f = "";
    private String err = "";
    private int state;
    private CompiledFormula evaluator;
    private FormulaParser formula;

    public UnitFormulaErr() {
    }

    public UnitFormulaErr(int unit, String f, String err) {
        this.unit = unit;
        setF(f);
        setErr(err);
    }

    /**
     * The unit code, as ValueConverter.parseUnit gives it.
     */
    public int getUnit() {
        return unit;
    }

    public void setUnit(int value) {
        unit = value;
    }

    /**
     * The formula text; never null.
     */
    public String getF() {
        return f;
    }

    public void setF(String value) {
        f = value == null ? "" : value;
    }

    /**
     * The error text; never null.
     */
    public String getErr() {
        return err;
    }

    public void setErr(String value) {
        err = value == null ? "" : value;
    }

    int getState() {
        return state;
    }

    void setState(int value) {
        state = value;
    }

    CompiledFormula getEvaluator() {
        return evaluator;
    }

    void setEvaluator(CompiledFormula value) {
        evaluator = value;
    }

    /**
     * The parsed form of the formula, set when the formula was read; null otherwise.
     */
    FormulaParser getFormula() {
        return formula;
    }

    void setParsedFormula(FormulaParser value) {
        formula = value;
    }

    /**
     * True when neither unit, formula nor error is set.
     */
    boolean isEmpty() {
        return unit == Integer.MIN_VALUE && f.length() == 0 && err.length() == 0;
    }

    boolean isFormulaEmpty() {
        return f.length() == 0;
    }

    /**
     * True when the cell has no formula of its own.
     */
    boolean isUndefined() {
        return f.length() == 0;
    }

    boolean isUnset() {
        return isEmpty();
    }

    boolean hasError() {
        return err.length() != 0;
    }

    public Object deepClone() throws Exception {
        UnitFormulaErr clone = new UnitFormulaErr(unit, f, err);
        copyTo(clone);
        return clone;
    }

    void copyTo(UnitFormulaErr target) {
        target.unit = unit;
        target.f = f;
        target.err = err;
        target.state = state;
        target.evaluator = evaluator;
        target.formula = formula;
    }
}
