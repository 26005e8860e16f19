package com.aspose.diagram;

/**
 * Represents the pi metadata constant.
 */
class PIFunction extends FunctionFormula {

    /**
     * Initializes a new instance of the PIFunction class.
     */
    public PIFunction() {
        // The name PI and the code are fixed for every instance.
        super(0, "PI", 0x40000013);
    }
}
