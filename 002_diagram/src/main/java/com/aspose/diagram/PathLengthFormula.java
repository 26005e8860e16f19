package com.aspose.diagram;

class PathLengthFormula extends ConstantWithIdBase
{
    /**
     * Reads the entry from the stream at offset.
     */
    public PathLengthFormula(byte[] stream, int offset) throws Exception
    {
        super(stream, offset, "PATHLENGTH", 0x400000EE);
    }

    /**
     * Builds the entry without stream data.
     */
    public PathLengthFormula()
    {
        super("PATHLENGTH", 0x400000EE);
    }
}
