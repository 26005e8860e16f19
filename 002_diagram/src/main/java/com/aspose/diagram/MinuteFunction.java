package com.aspose.diagram;

/**
 * Both constructors pass the name MINUTE with the same code; the first also passes data and index.
 */
class MinuteFunction extends ConstantWithIdBase {
    /**
     * Initializes a new instance of the MinuteFunction class.
     *
     * @param data
     * @param index
     */
    public MinuteFunction(byte[] data, int index) throws Exception {
        super(data, index, "MINUTE", 1073741968);
    }

    /**
     * Initializes a new instance of the MinuteFunction class.
     */
    public MinuteFunction() {
        super("MINUTE", 1073741968);
    }
}
