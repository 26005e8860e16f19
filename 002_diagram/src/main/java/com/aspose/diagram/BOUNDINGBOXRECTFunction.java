/*
 * A formula token for BOUNDINGBOXRECT. It is built either by parsing bytes at an offset or empty
 * by name, and it reports token type 123.
 */
package com.aspose.diagram;

class BOUNDINGBOXRECTFunction extends FunctionToken {
    public BOUNDINGBOXRECTFunction(byte[] data, int offset) throws Exception {
        super(data, offset, "BOUNDINGBOXRECT", 0x400000EA);
    }

    public BOUNDINGBOXRECTFunction() {
        super("BOUNDINGBOXRECT", 0x400000EA);
    }

    @Override
    protected byte tokenType() {
        return 123;
    }
}
