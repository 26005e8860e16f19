package com.aspose.diagram;

/**
 * Passes the name TRIM and its fixed codes to the base class.
 */
class TRIMFunction extends FunctionFormula {
    /**
     * Initializes a new instance of the TRIMFunction class.
     */
    public TRIMFunction() {
        super(1, "TRIM", 1073742033);
    }
}
