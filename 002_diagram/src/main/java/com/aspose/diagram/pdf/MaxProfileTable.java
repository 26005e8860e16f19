/*
 * Reads and writes a font's maximum profile table. The layout is a 32-bit version and a 16-bit
 * glyph count, followed, for version 1.0 only, by thirteen 16-bit limits. A version 0.5 table
 * carries just the count, so its limits are set to zero and are not written back; any other
 * version throws while the table is being read. The limits and version are fixed once read, and
 * the glyph count is the only value that can change before writeTo writes the same layout back
 * out.
 */
package com.aspose.diagram.pdf;

/// <summary>
/// Represents the table containing information about the memory requirement of the font
/// </summary>
public class MaxProfileTable extends  FontTable
{
 /// <summary>
    /// Gets the version. 
    /// </summary>
    /// <value>
    /// The value of the version. 
    /// </value>
	public final long version;

 
    /// <summary>
    /// Gets or sets the num glyphs. 
    /// </summary>
    /// <value>
    /// The value of the numGlyphs. 
    /// </value>
    private int numGlyphs;
    public int getNumGlyphs()
    {
        return this.numGlyphs;
    }
    public void setNumGlyphs(int value)
    {
        this.numGlyphs = value;
    }	

	public final int maxPoints;	
    public final int maxContours;
    public final int maxCompositePoints;
    public final int maxCompositeContours;
    public final int maxZones;
    public final int maxTwilightPoints;
    public final int maxStorage;
    public final int maxFunctionDefs;
    public final int maxInstructionDefs;
    public final int maxStackElements;
    public final int maxSizeOfInstructions;
    public final int maxComponentElements;
    public final int maxComponentDepth;

    /// <summary>
    /// Loads the table from the reader
    /// </summary>
    /// <param name="maxp">The reader</param>
    public MaxProfileTable(BigEndianReader maxp) throws Exception
    {
        // Masking turns the signed read into an unsigned value, so 0x00010000 reads as 65536 and a
        // version with its top bit set stays positive.
        this.version = maxp.readInt() & 0xFFFFFFFFL;
        setNumGlyphs(maxp.readUnsignedShort());
        // The version is a 16.16 fixed-point number, so 0x00005000 is 0.5 and 0x00010000 is 1.0.
        if ((this.version & 0xFFFFFFFFl) == 0x00005000)
        {
        	//0.5
            this.maxPoints = 0;
            // Version 0.5 stores none of these limits, so they are zero here and are skipped on
            // write.
            this.maxContours = 0;
            this.maxCompositePoints = 0;
            this.maxCompositeContours = 0;
            this.maxZones = 0;
            this.maxTwilightPoints = 0;
            this.maxStorage = 0;
            this.maxFunctionDefs = 0;
            this.maxInstructionDefs = 0;
            this.maxStackElements = 0;
            this.maxSizeOfInstructions = 0;
            this.maxComponentElements = 0;
            this.maxComponentDepth = 0;
        }
        else if ((this.version & 0xFFFFFFFFl) == 0x00010000)
        {
        	//1.0
            this.maxPoints = maxp.readUnsignedShort();
            this.maxContours = maxp.readUnsignedShort();
            this.maxCompositePoints = maxp.readUnsignedShort();
            this.maxCompositeContours = maxp.readUnsignedShort();
            this.maxZones = maxp.readUnsignedShort();
            this.maxTwilightPoints = maxp.readUnsignedShort();
            this.maxStorage = maxp.readUnsignedShort();
            this.maxFunctionDefs = maxp.readUnsignedShort();
            this.maxInstructionDefs = maxp.readUnsignedShort();
            this.maxStackElements = maxp.readUnsignedShort();
            this.maxSizeOfInstructions = maxp.readUnsignedShort();
            this.maxComponentElements = maxp.readUnsignedShort();
            this.maxComponentDepth = maxp.readUnsignedShort();
        }
        else
        {
            // Unknown versions throw before any limit is read.
            throw new UnsupportedOperationException("Unsupported maximum profile version.");
        }
    }

    @Override
    public void writeTo(BigEndianWriter writer) throws Exception
    {
        writer.writeUnsignedInt(this.version);
        // Only the low 16 bits are written, so a count set to 70000 is written as 4464.
        writer.writeUnsignedShort(getNumGlyphs() & 0xFFFF);

        // Uses the same version test as the constructor, so a 0.5 table is written back without
        // the thirteen limits.
        if ((this.version & 0xFFFFFFFFl) == 0x00005000)
        {
            // version 0.5 has no further fields
            return;
        }

        // Reached only for version 1.0, the only other version the constructor accepts; the limits
        // are written in the same order they were read.
        writer.writeUnsignedShort(this.maxPoints & 0xFFFF);
        writer.writeUnsignedShort(this.maxContours & 0xFFFF);
        writer.writeUnsignedShort(this.maxCompositePoints & 0xFFFF);
        writer.writeUnsignedShort(this.maxCompositeContours & 0xFFFF);
        writer.writeUnsignedShort(this.maxZones & 0xFFFF);
        writer.writeUnsignedShort(this.maxTwilightPoints & 0xFFFF);
        writer.writeUnsignedShort(this.maxStorage & 0xFFFF);
        writer.writeUnsignedShort(this.maxFunctionDefs & 0xFFFF);
        writer.writeUnsignedShort(this.maxInstructionDefs & 0xFFFF);
        writer.writeUnsignedShort(this.maxStackElements & 0xFFFF);
        writer.writeUnsignedShort(this.maxSizeOfInstructions & 0xFFFF);
        writer.writeUnsignedShort(this.maxComponentElements & 0xFFFF);
        writer.writeUnsignedShort(this.maxComponentDepth & 0xFFFF);
    }
	
}
