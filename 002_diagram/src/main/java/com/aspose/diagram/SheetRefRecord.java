package com.aspose.diagram;

/**
 * SHEETREF record; both constructors pass the same name and code.
 */
class SheetRefRecord extends ConstantWithDataBase {
    public SheetRefRecord(final byte[] bytes, final int n) {
        super(bytes, n, "SHEETREF", 16617);
    }
    
    public SheetRefRecord() {
        super("SHEETREF", 16617);
    }
}
