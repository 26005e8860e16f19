package com.aspose.diagram;

/**
 * Both constructors pass the name SETATREF with the same code; the first also passes data and
 * index.
 */
class SETATREFFunction extends FunctionToken {
    /**
     * Initializes a new instance of the SETATREFFunction class.
     *
     * @param data
     * @param index
     */
    public SETATREFFunction(byte[] data, int index) throws Exception {
        super(data, index, "SETATREF", 1073742040);
    }

    /**
     * Initializes a new instance of the SETATREFFunction class.
     */
    public SETATREFFunction() {
        super("SETATREF", 1073742040);
    }
}
