/*
 * DATA3 formula token, read from bytes at an offset or built empty; its type byte 123 equals the
 * 0x7b of DATA1Function.
 */
package com.aspose.diagram;

class DATA3Function extends FunctionToken {

    public DATA3Function(byte[] data, int offset) throws Exception {
        super(data, offset, "DATA3", 1073742011);
    }

    public DATA3Function() {
        super("DATA3", 1073742011);
    }

    @Override
    protected byte tokenType() {
        return 123;
    }
}
