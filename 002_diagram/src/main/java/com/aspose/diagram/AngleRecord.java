package com.aspose.diagram;

/**
 * Formula function named ANG360, registered under the code 16477.
 */
class AngleRecord extends FormulaFunction {
    public AngleRecord() {
        super(1, "ANG360", 16477);
    }
}
