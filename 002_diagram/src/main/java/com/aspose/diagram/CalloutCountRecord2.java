package com.aspose.diagram;

class CalloutCountRecord2 extends ConstantWithIdBase {
    public CalloutCountRecord2(byte[] data, int pos) throws Exception {
        super(data, pos, "CALLOUTCOUNT", 1073742073);
    }

    public CalloutCountRecord2() {
        super("CALLOUTCOUNT", 1073742073);
    }

    /**
     * Reports token type 123, the same value ListMemberCountRecord returns.
     */
    @Override
    protected byte tokenType() {
        return 123;
    }
}
