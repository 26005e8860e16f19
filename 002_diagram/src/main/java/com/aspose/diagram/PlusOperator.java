/*
 * Binary plus operator: formats its first two operands as "a+b" and encodes as a byte array whose
 * first byte is 3.
 */
package com.aspose.diagram;

import com.aspose.diagram.StringHelper;

class PlusOperator extends IntRange
{
	public PlusOperator()
	{
		super(2, 1);
	}

	@Override
	public String format(String... operands)
	{
		return StringHelper.format("{0}+{1}", operands);
	}

	@Override
	public byte[] toBytes()
	{
		// The array length comes from getLength; only the first byte is set, and the rest stay
		// zero.
		byte[] bytes = new byte[this.getLength()];
		bytes[0] = 3;
		return bytes;
	}
}
