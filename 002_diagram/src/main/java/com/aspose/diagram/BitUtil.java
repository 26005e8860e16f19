package com.aspose.diagram;

/**
 * Constants and bit helpers of the ActiveX control data that ActiveXControlWriter writes.
 */
class BitUtil
{
	/**
	 * The start of a class-description (CompObj) stream: reserved 0xFFFE0001, version 0x00000A03
	 * and 0xFFFFFFFF; the class id of the control follows it.
	 */
	static final byte[] controlHeader = new byte[] { 0x01, 0x00, (byte) 0xFE, (byte) 0xFF, 0x03, 0x0A, 0x00, 0x00,
			(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };

	/**
	 * The class id of a standard picture, {0BE35204-8F91-11CE-9DE3-00AA004BB851}, which starts each
	 * picture of a control; the preamble 0x0000746C and the picture's size follow it.
	 */
	static final byte[] blobHeader = new byte[] { 0x04, 0x52, (byte) 0xE3, 0x0B, (byte) 0x91, (byte) 0x8F, (byte) 0xCE, 0x11,
			(byte) 0x9D, (byte) 0xE3, 0x00, (byte) 0xAA, 0x00, 0x4B, (byte) 0xB8, 0x51 };

	/**
	 * The mask of bit number bit, from 0 (the lowest) to 31.
	 */
	static int bitMask(int bit)
	{
		return 1 << bit;
	}

	/**
	 * The bytes that bring offset to the next multiple of alignment: 0 when it is one already.
	 */
	static int getPadding(int offset, int alignment)
	{
		return (alignment - offset % alignment) % alignment;
	}
}
