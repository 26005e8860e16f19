package com.aspose.diagram;

/**
 * The 512-byte header of a compound file (version 3, 512-byte sectors, 64-byte mini sectors): the
 * sector counts and the first sectors of the directory, mini FAT and DIFAT chains. The 109 DIFAT
 * entries from offset 76 are read and written by SectorTableWriter.
 */
class CompoundFileHeader
{
	// 0xFFFFFFFE, the end of a sector chain.
	static final long END_OF_CHAIN = 4294967294L;

	private static final byte[] SIGNATURE = {(byte)0xD0, (byte)0xCF, 0x11, (byte)0xE0, (byte)0xA1, (byte)0xB1, 0x1A, (byte)0xE1};

	int fatSectorCount;
	long firstDirectorySector = END_OF_CHAIN;
	long miniStreamCutoff = 4096;
	long firstMiniFatSector = END_OF_CHAIN;
	int miniFatSectorCount;
	long firstDifatSector = END_OF_CHAIN;
	int difatCount;

	CompoundFileHeader()
	{
	}

	/**
	 * Reads the fields from the first 76 bytes of data; a wrong signature throws.
	 */
	CompoundFileHeader(byte[] data) throws Exception
	{
		if (!isCompoundFile(data))
			throw new IllegalStateException("The data is not a compound file.");
		fatSectorCount = ByteReader.readInt32(data, 44);
		firstDirectorySector = ByteReader.readInt32(data, 48) & 0xFFFFFFFFL;
		miniStreamCutoff = ByteReader.readInt32(data, 56) & 0xFFFFFFFFL;
		firstMiniFatSector = ByteReader.readInt32(data, 60) & 0xFFFFFFFFL;
		miniFatSectorCount = ByteReader.readInt32(data, 64);
		firstDifatSector = ByteReader.readInt32(data, 68) & 0xFFFFFFFFL;
		difatCount = ByteReader.readInt32(data, 72);
	}

	static boolean isCompoundFile(byte[] data)
	{
		if (data == null || data.length < 512)
			return false;
		for (int i = 0; i < SIGNATURE.length; i++)
		{
			if (data[i] != SIGNATURE[i])
				return false;
		}
		return true;
	}

	/**
	 * The first 76 bytes of the header; the DIFAT entries that follow are not part of it.
	 */
	byte[] toBytes()
	{
		byte[] data = new byte[76];
		System.arraycopy(SIGNATURE, 0, data, 0, SIGNATURE.length);
		// Bytes 8 to 23 are the zero class id.
		putShort(data, 24, 0x3E);
		putShort(data, 26, 3);
		putShort(data, 28, 0xFFFE);
		// Sector shift 9 (512 bytes) and mini sector shift 6 (64 bytes).
		putShort(data, 30, 9);
		putShort(data, 32, 6);
		// Bytes 34 to 43 are reserved and the directory sector count, zero in version 3.
		putInt(data, 44, fatSectorCount);
		putInt(data, 48, firstDirectorySector);
		putInt(data, 56, miniStreamCutoff);
		putInt(data, 60, firstMiniFatSector);
		putInt(data, 64, miniFatSectorCount);
		putInt(data, 68, firstDifatSector);
		putInt(data, 72, difatCount);
		return data;
	}

	private static void putShort(byte[] data, int offset, int value)
	{
		data[offset] = (byte)value;
		data[offset + 1] = (byte)(value >> 8);
	}

	private static void putInt(byte[] data, int offset, long value)
	{
		for (int i = 0; i < 4; i++)
			data[offset + i] = (byte)(value >> (8 * i));
	}
}
