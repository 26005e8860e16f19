package com.aspose.diagram;

/**
 * One constructor reads from a buffer for an owner; the other creates a blank record with the same
 * name and code.
 */
class MasterNameRecord extends FunctionCall {
    public MasterNameRecord(byte[] buffer, int owner) {
        super(
            buffer,
            owner,
            "MASTERNAME",
            16577
        );
    }

    public MasterNameRecord() {
        super(
            "MASTERNAME",
            16577
        );
    }
}
