package com.aspose.diagram;

/**
 * ANGLEALONGPATH token, built either from bytes at an offset or fresh. Both constructors use the
 * same code.
 */
class AngleAlongPathFunction extends FunctionToken {

    public AngleAlongPathFunction(byte[] data, int offset) throws Exception {
        super(data, offset, "ANGLEALONGPATH", 0x400000F0);
    }

    public AngleAlongPathFunction() {
        super("ANGLEALONGPATH", 0x400000F0);
    }

}
