package com.aspose.diagram;

/**
 * Chunk header built in memory: no checksum, no trailer and a header size of 0.
 */
class FixedFlagRecord extends ChunkHeaderBase 
{
	public FixedFlagRecord(int type, int length)
	{
		setType(type);
		setLength(length);
	}

	@Override
	public boolean hasChecksum() { return false; }

	static boolean defaultEnabled = true;
	@Override
	public int getHeaderSize(){ return 0; }
	@Override
	public boolean hasTrailer() {return false;}
}
