/*
 * Complex field formula whose format pattern is always "TxtWidth". It otherwise relies entirely on
 * its base class.
 */
package com.aspose.diagram;

class TxtWidthComplexField extends ComplexFieldFormula {
    public TxtWidthComplexField(byte[] value, int offset, ComplexFieldsFactory parent) {
        super(value, offset, parent);
    }

    @Override
    protected String getFormatPattern() {
        return "TxtWidth";
    }

}
