package com.aspose.diagram;

/**
 * Passes the name LN and its fixed codes to the base class.
 */
class LnFunction2 extends ConstantBase {
    /**
     * Initializes a new instance of the LnFunction2 class.
     */
    public LnFunction2() {
        super(1, "LN", 1073741866);
    }
}
