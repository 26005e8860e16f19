package com.aspose.diagram;

/**
 * Represents the Type metadata constant.
 */
class TYPEFunction extends FunctionToken {

    /**
     * Initializes a new instance of the TYPEFunction class.
     *
     * @param value The raw data.
     * @param offset The offset.
     */
    public TYPEFunction(byte[] value, int offset) throws Exception {
        // The name TYPE and the code are fixed. The base may throw while reading value at offset.
        super(value, offset, "TYPE", 0x400000BE);
    }

    /**
     * Initializes a new instance of the TYPEFunction class.
     */
    public TYPEFunction() {
        super("TYPE", 0x400000BE);
    }

    /**
     * Returns the token type.
     * 
     * @return The type.
     */
    @Override
    protected byte tokenType() {
        // Fixed token type 123 for every TYPE constant.
        return 123;
    }
}
