/*
 * A record for the TxtHeight field. The base reads it from the bytes at offset, and formatPattern
 * supplies its name.
 */
package com.aspose.diagram;

class TxtHeightFieldWithIndex extends FieldWithIndexRecord {
    public TxtHeightFieldWithIndex(byte[] bytes, int offset, ComplexFieldsFactory factory) throws Exception {
        super(bytes, offset, factory);
    }

    @Override
    protected String formatPattern() {
        return "TxtHeight";
    }
}
