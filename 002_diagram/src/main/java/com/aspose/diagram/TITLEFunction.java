/*
 * Defines TITLE with 0 and 1073742001, overriding the tag byte with 122.
 */
package com.aspose.diagram;

class TITLEFunction extends FunctionFormula {
    public TITLEFunction() {
        super(0, "TITLE", 1073742001);
    }

    @Override
    protected byte getTag() {
        return 122;
    }
}
