package com.aspose.diagram;

class CalloutCountRecord
    extends ConstantWithDataBase
{
    /**
     * Builds the record from the bytes in buffer, starting at index.
     */
    public CalloutCountRecord(final byte[] buffer, int index)
    {
        super(buffer, index, "CALLOUTCOUNT", 16633);
    }

    /**
     * Builds the record with no source bytes, under the same name and code.
     */
    public CalloutCountRecord()
    {
        super("CALLOUTCOUNT", 16633);
    }
}
