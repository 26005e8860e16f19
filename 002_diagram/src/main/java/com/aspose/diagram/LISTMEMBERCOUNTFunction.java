/*
 * Function token LISTMEMBERCOUNT with code 1073742068, made from a byte buffer and position or
 * without them.
 */
package com.aspose.diagram;

class LISTMEMBERCOUNTFunction extends FunctionToken {
    public LISTMEMBERCOUNTFunction(byte[] data, int pos) throws Exception {
        super(data, pos, "LISTMEMBERCOUNT", 1073742068);
    }

    public LISTMEMBERCOUNTFunction() {
        super("LISTMEMBERCOUNT", 1073742068);
    }

    /**
     * Replaces the base token type with 123, the same value LISTORDERFunction returns.
     */
    @Override
    protected byte tokenType() {
        return 123;
    }
}
