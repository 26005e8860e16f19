/*
 * HASCATEGORY entry with code 16635, read from bytes at an offset or created without data.
 */
package com.aspose.diagram;

class HASCATEGORYFunctionV5 extends ConstantWithDataBase {
    public HASCATEGORYFunctionV5(byte[] data, int offset) {
        super(data, offset, "HASCATEGORY", 16635);
    }

    public HASCATEGORYFunctionV5() {
        super("HASCATEGORY", 16635);
    }
}
