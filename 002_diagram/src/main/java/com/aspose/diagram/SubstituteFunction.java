package com.aspose.diagram;

/**
 * SUBSTITUTE token, built either from bytes at an offset or fresh. Both constructors use the same
 * code.
 */
class SubstituteFunction extends FunctionToken {

    public SubstituteFunction(byte[] data, int offset) throws Exception {
        super(data, offset, "SUBSTITUTE", 0x400000D4);
    }

    public SubstituteFunction() {
        super("SUBSTITUTE", 0x400000D4);
    }

}
