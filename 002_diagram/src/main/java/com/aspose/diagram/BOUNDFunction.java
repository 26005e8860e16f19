/*
 * Builds a FunctionToken named BOUND, either from data and an offset, which may throw, or with
 * neither.
 */
package com.aspose.diagram;

class BOUNDFunction extends FunctionToken {
    public BOUNDFunction(byte[] data, int offset) throws Exception {
        super(data, offset, "BOUND", 1073742035);
    }

    public BOUNDFunction() {
        super("BOUND", 1073742035);
    }
}
