/*
 * Declares the USE function token, built from bytes or empty, with code 0x4000008B and a tokenType
 * override that returns 0x7B.
 */
package com.aspose.diagram;

class USEFunction extends FunctionToken {

    public USEFunction(byte[] data, int offset) throws Exception {
        super(data, offset, "USE", 0x4000008B);
    }

    public USEFunction() {
        super("USE", 0x4000008B);
    }

    @Override
    protected byte tokenType() {
        return 0x7B;
    }

}
