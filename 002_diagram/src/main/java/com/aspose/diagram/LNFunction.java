package com.aspose.diagram;

/**
 * Passes the name LN and its fixed codes to the base class.
 */
class LNFunction extends FunctionFormula {
    /**
     * Initializes a new instance of the LNFunction class.
     */
    public LNFunction() {
        super(1, "LN", 1073741866);
    }
}
