package com.aspose.diagram;

/**
 * A class for reading bits from a byte array in MSB-to-LSB order.
 */
class BitReader {

	private final byte[] data;

	private int bitPosition;

	/**
	 * Initializes a new instance of the BitReader class.
	 *
	 * @param data
	 *            The byte array to read bits from.
	 */
	public BitReader(byte[] data) {
		this.data = data;
		this.bitPosition = 0;
	}

	/**
	 * Reads the specified number of bits from the byte array.
	 *
	 * @param numBits
	 *            The number of bits to read.
	 * @return An int value representing the bits read, right-aligned.
	 */
	public int readBits(int numBits) {

		int value = 0;

		for (int i = 0; i < numBits; i++) {
			final int byteIndex = bitPosition / 8;
			final int bitIndexInByte = bitPosition % 8;

			// Beyond 32 bits, earlier bits are shifted out of the int.
			value = (value << 1) | ((data[byteIndex] & 0xFF) >> (7 - bitIndexInByte) & 0x01);
			bitPosition++;
		}

		return value;
	}
}
