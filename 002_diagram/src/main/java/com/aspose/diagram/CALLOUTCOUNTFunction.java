/*
 * Defines the CALLOUTCOUNT function token: FunctionToken receives the name and fixed code, either
 * with source bytes and a read position or without them.
 */
package com.aspose.diagram;

class CALLOUTCOUNTFunction extends FunctionToken {
    public CALLOUTCOUNTFunction(byte[] data, int pos) throws Exception {
        super(data, pos, "CALLOUTCOUNT", 1073742073);
    }

    public CALLOUTCOUNTFunction() {
        super("CALLOUTCOUNT", 1073742073);
    }

    /**
     * Reports token type 123, the same value LISTMEMBERCOUNTFunction returns.
     */
    @Override
    protected byte tokenType() {
        return 123;
    }
}
