/*
 * Declares FIELDPICTURE as a FunctionFormula, passing 1, the name and a numeric code to the base
 * constructor and adding no behaviour.
 */
package com.aspose.diagram;

class FIELDPICTUREFunction extends FunctionFormula {
    public FIELDPICTUREFunction() {
        super(1, "FIELDPICTURE", 1073742018);

    }
}
