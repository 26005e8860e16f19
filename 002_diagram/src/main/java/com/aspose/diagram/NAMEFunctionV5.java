package com.aspose.diagram;

/**
 * Represents the NAMEFunctionV5 constant.
 */
class NAMEFunctionV5 extends ConstantWithDataBase
{
    /**
     * Initializes a new instance of the NAMEFunctionV5 class.
     *
     * @param value  The raw data.
     * @param offset The offset.
     */
    public NAMEFunctionV5(byte[] value, int offset)
    {
        // Reads the constant's data from value at offset. The name NAME and code 0x40C0 are fixed.
        super(value, offset, "NAME", 0x40C0);
    }

    /**
     * Initializes a new instance of the NAMEFunctionV5 class.
     */
    public NAMEFunctionV5()
    {
        // Built without raw data, with the same name and code.
        super("NAME", 0x40C0);
    }
}
