package com.aspose.diagram;

/**
 * One constructor parses the field from record at offset; the other builds a new STRSAME field.
 */
class StrSameField extends FunctionCall  {
    public StrSameField(byte[] record, int offset) {
        super(record, offset, "STRSAME", 16579);
    }

    public StrSameField() {
        super("STRSAME", 16579);
    }
}
