/*
 * Parses a CFF font source up to its top dictionary and builds a CffDictTable from that
 * dictionary's charStrings value; writing always throws.
 */
package com.aspose.diagram.pdf;

public class CffWriter extends FontTable
{
    private BinaryReader cffReader;
    private final IndirectObjectReader topDict;
    private final CffDictTable charStrings;

    public CffWriter(BigEndianReader source) throws Exception
    {
        this.cffReader = new BinaryReader(source);
        // Order matters: all reads use the same cffReader, first the header values, then one
        // record that is dropped, then the record kept as topDict.
        this.parseStructure();
        this.cffReader.createRecordReader();
        this.topDict = this.cffReader.createRecordReader();
        CffDict dict = new CffDict(this.topDict.getData());
        this.charStrings = new CffDictTable(dict.getCharStrings());
    }

    public boolean hasCharset()
    {
        return this.charStrings.getEntries() != null;
    }

    private void parseStructure() throws Exception
    {
        this.cffReader.readShort();
        this.cffReader.readShort();
        this.cffReader.readShort();
        this.cffReader.readByte();
    }

    @Override
    public void writeTo(BigEndianWriter writer)
    {
        throw new UnsupportedOperationException("Not supposed to write CFF yet because no subsetting for CFF is implemented.");
    }
}
