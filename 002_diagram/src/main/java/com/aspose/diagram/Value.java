package com.aspose.diagram;

/**
 * A string cell whose formula part also keeps the V attribute as read, and that may carry a
 * solution XML. getVal and getValue give the same text.
 */
public class Value extends StrValue {
    /**
     * Binary writer bookkeeping: the index of the value in the string table, -1 when it has none.
     */
    int reference = -1;
    int stringIndex = -1;

    int state;
    private PathNode node;
    private SolutionXML solutionXML;

    public Value(String value) {
        super(value);
        setUfe(new UnitFormulaErrV());
    }

    public Value() {
        this("");
    }

    public String getVal() {
        return getValue();
    }

    public void setVal(String value) {
        setValue(value);
    }

    public UnitFormulaErrV getUfev() {
        return (UnitFormulaErrV) getUfe();
    }

    public void setUfev(UnitFormulaErrV value) {
        setUfe(value);
    }

    /**
     * The node the value is read and written under.
     */
    PathNode getNode() {
        if (node == null) {
            node = new PathNode("Value") {
                @Override
                boolean isValid() {
                    return isEmpty() && solutionXML == null;
                }
            };
        }
        return node;
    }

    /**
     * The solution XML that the value carries, created empty on first use.
     */
    SolutionXML getSolutionXML() {
        if (solutionXML == null) {
            solutionXML = new SolutionXML(getNode());
        }
        return solutionXML;
    }

    boolean isEmpty() {
        return getValue().length() == 0 && getUfev().isEmpty();
    }

    boolean isBlank() {
        return getValue().trim().length() == 0;
    }

    @Override
    boolean isDefault() {
        return isEmpty();
    }

    @Override
    public Object deepClone() throws Exception {
        Value clone = newValue();
        copyTo(clone);
        return clone;
    }

    /**
     * A new value of this value's class, for deepClone.
     */
    Value newValue() {
        return new Value();
    }

    void copyTo(Value clone) throws Exception {
        clone.setValue(getValue());
        clone.setUfe((UnitFormulaErrV) getUfev().deepClone());
        clone.state = state;
        clone.reference = reference;
        clone.stringIndex = stringIndex;
        clone.solutionXML = solutionXML;
    }
}
