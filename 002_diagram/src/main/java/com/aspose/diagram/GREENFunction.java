/*
 * Passes 1, GREEN and code 1073741958 to FunctionFormula, and gives tag 122.
 */
package com.aspose.diagram;

class GREENFunction extends FunctionFormula {
    public GREENFunction() {
        super(1,"GREEN", 1073741958);
    }

    @Override
    protected byte getTag() {
        return 122;
    }
}
