/*
 * Complex field formula whose format pattern is the fixed text TxtHeight.
 */
package com.aspose.diagram;

class TxtHeightField extends ComplexFieldFormula {
    public TxtHeightField(byte[] arg, int argIndex, ComplexFieldsFactory factory) {
        super(arg, argIndex, factory);
    }

    @Override
    protected String getFormatPattern() {
        return "TxtHeight";
    }
}
