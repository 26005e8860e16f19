package com.aspose.diagram;

/**
 * Both constructors pass the name MINUTE with the same code; the first also passes data and index.
 */
class MINUTEFunction extends FunctionToken {
    /**
     * Initializes a new instance of the MINUTEFunction class.
     *
     * @param data
     * @param index
     */
    public MINUTEFunction(byte[] data, int index) throws Exception {
        super(data, index, "MINUTE", 1073741968);
    }

    /**
     * Initializes a new instance of the MINUTEFunction class.
     */
    public MINUTEFunction() {
        super("MINUTE", 1073741968);
    }
}
