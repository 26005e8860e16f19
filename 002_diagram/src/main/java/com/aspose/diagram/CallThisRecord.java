package com.aspose.diagram;

/**
 * Represents the CallThisRecord constant.
 */
class CallThisRecord extends ConstantWithDataBase
{

    /**
     * Initializes a new instance of the CallThisRecord class.
     *
     * @param value  The raw data.
     * @param offset The offset.
     */
    public CallThisRecord(byte[] value, int offset)
    {
        // Reads the constant's data from value at offset. The name CALLTHIS and code 0x409B are
        // fixed.
        super(value, offset, "CALLTHIS", 0x409B);
    }

    /**
     * Initializes a new instance of the CallThisRecord class.
     */
    public CallThisRecord()
    {
        // Built without raw data, with the same name and code as above.
        super("CALLTHIS", 0x409B);
    }
}
