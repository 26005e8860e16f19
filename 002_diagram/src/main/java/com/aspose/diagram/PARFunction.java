/*
 * Defines the PAR formula function, whose getTag override returns tag byte 122.
 */
package com.aspose.diagram;

class PARFunction extends FunctionFormula {
    public PARFunction() {
        super(1, "PAR", 1073741875);
    }

    @Override
    protected byte getTag() {
        return 122;
    }
}
