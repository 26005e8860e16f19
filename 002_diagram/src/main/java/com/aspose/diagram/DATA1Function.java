/*
 * DATA1 formula token, read from bytes at an offset or built empty; its type byte 0x7b is also the
 * one DATA2Function returns.
 */
package com.aspose.diagram;

class DATA1Function extends FunctionToken {
    public DATA1Function(byte[] data, int offset) throws Exception {
        super(data, offset, "DATA1", 1073742009);
    }

    public DATA1Function() {
        super("DATA1", 1073742009);
    }

    @Override
    protected byte tokenType() {
        return 0x7b;
    }
}
