package com.aspose.diagram;

/**
 * Represents the pi metadata constant.
 */
class PiRecord extends ConstantBase {

    /**
     * Initializes a new instance of the PiRecord class.
     */
    public PiRecord() {
        // The name PI and the code are fixed for every instance.
        super(0, "PI", 0x40000013);
    }
}
