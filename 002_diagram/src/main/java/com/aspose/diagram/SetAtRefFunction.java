package com.aspose.diagram;

/**
 * Both constructors pass the name SETATREF with the same code; the first also passes data and
 * index.
 */
class SetAtRefFunction extends ConstantWithIdBase {
    /**
     * Initializes a new instance of the SetAtRefFunction class.
     *
     * @param data
     * @param index
     */
    public SetAtRefFunction(byte[] data, int index) throws Exception {
        super(data, index, "SETATREF", 1073742040);
    }

    /**
     * Initializes a new instance of the SetAtRefFunction class.
     */
    public SetAtRefFunction() {
        super("SETATREF", 1073742040);
    }
}
