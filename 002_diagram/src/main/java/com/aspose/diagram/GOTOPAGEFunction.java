package com.aspose.diagram;

/**
 * Passes the name GOTOPAGE and its fixed codes to the base class.
 */
class GOTOPAGEFunction extends FunctionFormula {
    /**
     * Initializes a new instance of the GOTOPAGEFunction class.
     */
    public GOTOPAGEFunction() {
        super(1, "GOTOPAGE", 1073741904);
    }
}
