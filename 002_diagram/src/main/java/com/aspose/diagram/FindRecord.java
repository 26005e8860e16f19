package com.aspose.diagram;

/**
 * FIND record; both constructors pass the same name and code.
 */
class FindRecord extends ConstantWithDataBase {
    public FindRecord(final byte[] bytes, final int n) {
        super(bytes, n, "FIND", 16586);
    }
    
    public FindRecord() {
        super("FIND", 16586);
    }
}
