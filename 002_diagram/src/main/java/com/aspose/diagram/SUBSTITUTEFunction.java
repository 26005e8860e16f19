/*
 * Declares the SUBSTITUTE function token, built from bytes at an offset or empty, with code
 * 0x400000D4.
 */
package com.aspose.diagram;

class SUBSTITUTEFunction extends FunctionToken {

    public SUBSTITUTEFunction(byte[] data, int offset) throws Exception {
        super(data, offset, "SUBSTITUTE", 0x400000D4);
    }

    public SUBSTITUTEFunction() {
        super("SUBSTITUTE", 0x400000D4);
    }

}
