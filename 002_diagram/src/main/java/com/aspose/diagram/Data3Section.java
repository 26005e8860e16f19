package com.aspose.diagram;

/**
 * DATA3 function token with its own token type.
 */
class Data3Section extends FunctionToken {

    public Data3Section(byte[] data, int offset) throws Exception {
        super(data, offset, "DATA3", 1073742011);
    }

    public Data3Section() {
        super("DATA3", 1073742011);
    }

    @Override
    protected byte tokenType() {
        return 123;
    }
}
