package com.aspose.diagram;

/**
 * Represents the NameRecord constant.
 */
class NameRecord extends ConstantWithDataBase
{
    /**
     * Initializes a new instance of the NameRecord class.
     *
     * @param value  The raw data.
     * @param offset The offset.
     */
    public NameRecord(byte[] value, int offset)
    {
        // Reads the constant's data from value at offset. The name NAME and code 0x40C0 are fixed.
        super(value, offset, "NAME", 0x40C0);
    }

    /**
     * Initializes a new instance of the NameRecord class.
     */
    public NameRecord()
    {
        // Built without raw data, with the same name and code.
        super("NAME", 0x40C0);
    }
}
