package com.aspose.diagram;

/**
 * Passes the name GOTOPAGE and its fixed codes to the base class.
 */
class GotoPageFunction extends ConstantBase {
    /**
     * Initializes a new instance of the GotoPageFunction class.
     */
    public GotoPageFunction() {
        super(1, "GOTOPAGE", 1073741904);
    }
}
