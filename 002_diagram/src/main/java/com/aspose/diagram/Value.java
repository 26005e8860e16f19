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
    private PathNode node;
    private SolutionXML solutionXML;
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

    /**
     * The node the value is read and written under.
     */
    PathNode getNode() {
        if (node == null) {
            node = new PathNode("Value") {
                @Override
                boolean isValid() {
                    return solutionXML == null;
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
        clone.solutionXML = solutionXML;
        return clone;
    }
}
