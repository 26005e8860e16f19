/*
 * Reads a TIFF header and its first image file directory from a BigEndianReader, keeping only the
 * tags needed to decide support. Byte order comes from the first two bytes, and every later short
 * or int read is swapped when the file is little-endian. Directory and value offsets are added to
 * the stream position at construction, so the TIFF may start partway into the stream. isSupported
 * then checks the collected values against fixed combinations.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.Arrays;

public class TiffInfo {
	private final long baseOffset;
	private long width;
	private long height;
	private double xResolution;
    private double yResolution;
    /**
     * The defaults decide what happens when a tag is missing. This photometric value matches no
     * check, so a file without tag 262, or one that fails the header test, is never supported.
     */
    private int photometric = 0x7FFF;
    private int resolutionUnit = 2; // inches
    private int compression = 1;
    private int planarConfig = 1;
    /**
     * extraSamples 1 and sampleFormat 4 are exactly what isCmyk requires, so a CMYK file without
     * tags 332 and 334 still passes that check.
     */
    private int extraSamples = 1;
    private int samplesPerPixel = 1;
    private int sampleFormat = 4;
    /**
     * A missing tag 258 leaves a single 0, which isBilevel accepts.
     */
    private int[] bitsPerSample = new int[] { 0 };

	public TiffInfo(byte[] bytes) throws Exception 
	{
		this(new BigEndianReader(new ByteArrayStream(bytes)));
	}

	public TiffInfo(BigEndianReader reader) throws Exception {
		baseOffset = reader.getInput().getPosition();				
		parseIfd(reader);
	}
	
	private void parseIfd(BigEndianReader reader) throws Exception 
	{
		boolean bigEndian = reader.readShort() == 0x4D4D;
		// The second short must be 42, or parsing stops and all fields keep their defaults.
		if ((readShort(reader, bigEndian) & 0xFFFF) != 0x2A) {
			return;
		} 
		
		long ifdOffset = readInt(reader, bigEndian);		
		reader.getInput().seek(baseOffset + (ifdOffset & 0xFFFFFFFFL));
		
		int entryCount = readShort(reader, bigEndian);
		long entryPos = reader.getInput().getPosition();
		
		for (int i = 0; i < (entryCount & 0xFFFF); i++) {
			// Each 12-byte entry is sought again because reading the previous value may have moved
			// to an offset elsewhere in the file.
			reader.getInput().seek(entryPos);
			entryPos +=  0xC; // Always the same size in dir.
			
			int tag  = readShort(reader, bigEndian);
			int type = readShort(reader, bigEndian);
			long count = readInt(reader, bigEndian);
			
			// Values that do not fit into the entry are stored at an offset.
			if (((type & 0xFFFF) == 1 || (type & 0xFFFF) == 2) && ((count & 0xFFFFFFFFL) > 4) ||
			  ((type & 0xFFFF) == 3 && ((count & 0xFFFFFFFFL) > 2)) || 
			  ((type & 0xFFFF) == 4 && (count & 0xFFFFFFFFL) > 1) || 
			  ((type & 0xFFFF) == 5)) {
				// A value is stored at an offset when it needs more than four bytes. That means
				// more than four bytes or ASCII chars, more than two shorts, more than one long,
				// or any rational. For example, three bits-per-sample shorts take six bytes and
				// are read from the offset.
				long valueOffset = readInt(reader, bigEndian);
				reader.getInput().seek(baseOffset + (valueOffset & 0xFFFFFFFFL));
			}
			
			switch (tag) {			
				case 256:					
					// Width and height may be stored as a short (type 3) or as a long, and both
					// are kept as long.
					this.width = (type & 0xFFFF) == 3 ? readShort(reader, bigEndian) : readInt(reader, bigEndian);					
					break;
				case 257:				
					this.height = (type & 0xFFFF) == 3 ? readShort(reader, bigEndian) : readInt(reader, bigEndian);					
					break;
				case 258:				
					this.bitsPerSample = readShortArray(reader, bigEndian, count);
					break;
				case 259:					
					this.compression = (int)readShort(reader, bigEndian) & 0xFFFF;
					break;
				case 262:					
					this.photometric = (int)readShort(reader, bigEndian) & 0xFFFF;
					break;
				case 277:					
					this.samplesPerPixel = (int)readShort(reader, bigEndian);
					break;
				case 282:		
					this.xResolution = readRational(reader, bigEndian);
					break;
				case 283:		
					this.yResolution = readRational(reader, bigEndian);
					break;
				case 284:					
					this.planarConfig = (int)readShort(reader, bigEndian) & 0xFFFF;
					break;
				case 296:			
					this.resolutionUnit = (int)readShort(reader, bigEndian) & 0xFFFF;
					break;
				case 332:					
					this.extraSamples = (int)readShort(reader, bigEndian) & 0xFFFF;
					break;
				case 334:								
					this.sampleFormat =  (int)readShort(reader, bigEndian);
					break;
				default:
					break;
			}						
		}
	}

	private static int readShort(BigEndianReader reader, boolean bigEndian) throws Exception 
	{
		int value = reader.readUnsignedShort();
		return !bigEndian ? ByteSwapper.reverseWordBytes(value) : value;
	}	
	
	private static long readInt(BigEndianReader reader, boolean bigEndian) throws Exception	
	{
		long uval = reader.readLong();
		return !bigEndian ? (ByteSwapper.reverseLongBytes(uval)) : uval;
	}	

	private static int[] readShortArray(BigEndianReader reader, boolean bigEndian, long count) throws Exception
	{
		long total = count & 0xFFFFFFFFL;
		// Grow the array as values are read so that its size follows the data actually present.
		int[] values = new int[(int)Math.min(total, 16L)];
		int n = 0;
		for (long i = 0; i < total; i++) {
			if (n == values.length) {
				// Capacity starts at min(count, 16) and doubles as needed. For a count of 40 it
				// grows from 16 to 32 to 64, and the final copy trims it to 40.
				values = Arrays.copyOf(values, Math.max(1, n * 2));
			}
			values[n++] = readShort(reader, bigEndian);
		}
		return n == values.length ? values : Arrays.copyOf(values, n);
	}
	
	private static double readRational(BigEndianReader reader, boolean bigEndian) throws Exception 
	{
		long b1 = readInt(reader, bigEndian);
		long b2 = readInt(reader, bigEndian);
		// Numerator and denominator are unsigned 32-bit values. 300/1 gives 300.0, and a zero
		// denominator gives 0 instead of dividing.
		return ((b2 & 0xFFFFFFFFL) != 0) ? (double)(b1 & 0xFFFFFFFFL) / (b2&0xFFFFFFFFL) : 0;
	}

	public boolean isSupported() 
	{
		// Only resolution units 1, 2 and 3 are accepted.
		if (this.resolutionUnit != 0x01 && this.resolutionUnit != 0x02 && this.resolutionUnit != 0x03)
			return false;		
		return isBilevel() || isGrayscale() || isPalette() || isRgb() || isCmyk();
	}

	private boolean isBilevel()
	{
		// Compression 32773 is PackBits. Codes 3 and 4 appear only in this bilevel check, while 2
		// is also allowed for grayscale.
		return (this.photometric == 0 || this.photometric == 1) && ((this.bitsPerSample[0] & 0xFFFF) == 0 || (this.bitsPerSample[0] & 0xFFFF) == 1)
				&& (this.compression == 1 || this.compression == 2 || this.compression == 3 || this.compression == 4 || this.compression == 5 ||
				this.compression == 32773); 
	}
	
	private boolean isGrayscale()
	{
		return (this.photometric == 0 || this.photometric == 1) && ((this.bitsPerSample[0] & 0xFFFF) == 4 || (this.bitsPerSample[0] & 0xFFFF) == 8 || (this.bitsPerSample[0] & 0xFFFF) == 16)
				&& (this.compression == 1 || this.compression == 2 || this.compression == 32773); 
	}
	
	private boolean isPalette()
	{
		return this.photometric == 3 && ((this.bitsPerSample[0] & 0xFFFF) == 1 || (this.bitsPerSample[0] & 0xFFFF) == 4 || (this.bitsPerSample[0] & 0xFFFF) == 8)
				&& (this.compression == 1 || this.compression == 5 || this.compression == 32773);
	}
	
	private boolean isRgb()
	{	
		// RGB and CMYK need planar configuration 1, one bits-per-sample entry per sample, and
		// equal sample sizes of 8 or 16 bits.
		return this.photometric == 2 && this.planarConfig == 1 && this.bitsPerSample.length == (this.samplesPerPixel & 0xFFFF) && allSampleSizesEqual() &&
				(this.compression == 1 || this.compression == 5 || this.compression == 6 || this.compression == 32773);
	}
	
	private boolean isCmyk()
	{
		return this.photometric == 5 && this.planarConfig == 1 && this.extraSamples == 1 && this.sampleFormat == 4 &&
			this.bitsPerSample.length == (this.samplesPerPixel & 0xFFFF) && allSampleSizesEqual() && 
			(this.compression == 1 || this.compression == 5 || this.compression == 6 || this.compression == 32773);
	}
	
	private boolean allSampleSizesEqual() 
	{		
		// The first sample must be 8 or 16 bits and every other sample must equal it: {8,8,8}
		// passes, while {8,8,16} and {4,4,4} fail.
		boolean isEqual = (this.bitsPerSample[0] & 0xFFFF) == 0x08 || (this.bitsPerSample[0] & 0xFFFF) == 0x0010;
		for (int i = 0; i < this.bitsPerSample.length; i++) {
			isEqual = isEqual && this.bitsPerSample[i] == this.bitsPerSample[0];
		}
		return isEqual;
	}	
}
