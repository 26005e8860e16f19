/*
 * Function token named INDEX with a fixed code. It is built either from bytes at an offset or with
 * no data.
 */
package com.aspose.diagram;

class INDEXFunction extends FunctionToken {
    public INDEXFunction(byte[] data, int offset) throws Exception {
        super(data, offset, "INDEX", 1073741952);
    }

    public INDEXFunction() {
        super("INDEX", 1073741952);
    }
}
