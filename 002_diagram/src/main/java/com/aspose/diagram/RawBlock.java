package com.aspose.diagram;

/**
 * Holds a block of 8 raw bytes copied from a buffer.
 */
class RawBlock { 

	// ---- Fields
	private byte[] data = new byte[8];

	// ---- Methods
	public RawBlock(byte[] buff, int origin) {
		// buff must hold at least origin+8 bytes, or arraycopy throws IndexOutOfBoundsException.
		System.arraycopy(buff, origin, getData(), 0, 8);
	}

	public byte[] getData() {
		return this.data;
	}
}
