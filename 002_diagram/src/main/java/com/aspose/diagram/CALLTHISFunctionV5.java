package com.aspose.diagram;

/**
 * Represents the CALLTHISFunctionV5 constant.
 */
class CALLTHISFunctionV5 extends ConstantWithDataBase
{

    /**
     * Initializes a new instance of the CALLTHISFunctionV5 class.
     *
     * @param value  The raw data.
     * @param offset The offset.
     */
    public CALLTHISFunctionV5(byte[] value, int offset)
    {
        // Reads the constant's data from value at offset. The name CALLTHIS and code 0x409B are
        // fixed.
        super(value, offset, "CALLTHIS", 0x409B);
    }

    /**
     * Initializes a new instance of the CALLTHISFunctionV5 class.
     */
    public CALLTHISFunctionV5()
    {
        // Built without raw data, with the same name and code as above.
        super("CALLTHIS", 0x409B);
    }
}
