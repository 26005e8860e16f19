/*
 * Formats two arguments into the {0}={1} key-value pattern, and serializes to a zeroed buffer of
 * getLength() bytes whose first byte is 0xb.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class KeyValueRecord extends PlusOperator
{
	@Override
	public String format(String... args)
	{
		return CharRepeater.format("{0}={1}", args);
	}

	@Override
	public byte[] toBytes()
	{
		byte[] buffer = new byte[getLength()];
		buffer[0] = (byte) 0xb;
		return buffer;
	}
}
