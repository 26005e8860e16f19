package com.aspose.diagram;

/**
 * Constant record HASCATEGORY; both constructors use the code 16635.
 */
class HasCategoryRecord extends ConstantWithDataBase {
    public HasCategoryRecord(byte[] data, int offset) {
        super(data, offset, "HASCATEGORY", 16635);
    }

    public HasCategoryRecord() {
        super("HASCATEGORY", 16635);
    }
}
