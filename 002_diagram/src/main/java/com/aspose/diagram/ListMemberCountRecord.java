package com.aspose.diagram;

class ListMemberCountRecord extends ConstantWithIdBase {
    public ListMemberCountRecord(byte[] data, int pos) throws Exception {
        super(data, pos, "LISTMEMBERCOUNT", 1073742068);
    }

    public ListMemberCountRecord() {
        super("LISTMEMBERCOUNT", 1073742068);
    }

    @Override
    protected byte tokenType() {
        return 123;
    }
}
