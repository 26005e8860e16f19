package com.aspose.diagram;

/**
 * Passes the name TRIM and its fixed codes to the base class.
 */
class TrimFunction extends ConstantBase {
    /**
     * Initializes a new instance of the TrimFunction class.
     */
    public TrimFunction() {
        super(1, "TRIM", 1073742033);
    }
}
