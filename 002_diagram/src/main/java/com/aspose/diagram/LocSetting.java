package com.aspose.diagram;

/**
 * Formula function named LOC. The constructor only passes fixed values to the base class.
 */
class LocSetting extends FormulaFunction {
    public LocSetting() {
        super(1, "LOC", 16398);
    }
}
