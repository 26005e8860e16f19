package com.aspose.diagram;

class ContainerMemberCountFormula extends ConstantWithDataBase
{
    /**
     * Reads the entry from the stream at offset.
     */
    public ContainerMemberCountFormula(byte[] stream, int offset)
    {
        super(stream, offset, "CONTAINERMEMBERCOUNT", 0x40F7);
    }

    public ContainerMemberCountFormula()
    {
        // Builds the entry without stream data.
        super("CONTAINERMEMBERCOUNT", 0x40F7);
    }
}
