/*
 * Declares FORMULAEXISTS as a FunctionFormula, passing 1, the name and a numeric code to the base
 * constructor and adding no behaviour.
 */
package com.aspose.diagram;

class FORMULAEXISTSFunction extends FunctionFormula {
    public FORMULAEXISTSFunction() {
        super(1, "FORMULAEXISTS", 1073742024);

    }
}
