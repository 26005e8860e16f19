/*
 * Formula function BLUE with a fixed count, name and code; getTag overrides the base and returns
 * 122.
 */
package com.aspose.diagram;

class BLUEFunction extends FunctionFormula {

    public BLUEFunction() {
        // The code is 2^30 + 135 = 1073741959.
        super(1, "BLUE", ((1024 * 1024 * 1024)) + 135);
    }

    @Override
    protected byte getTag() {
        return 122;
    }
}
