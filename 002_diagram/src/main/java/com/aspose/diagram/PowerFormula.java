package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

/**
 * Formats as a^b. The byte form is tag 7 followed by zeros up to getLength().
 */
class PowerFormula
	extends PlusOperator
{
	@Override
	public String format(String... operands)
	{
		return CharRepeater.format("{0}^{1}", operands);
	}

	@Override
	public byte[] toBytes()
	{
		byte[] data = new byte[getLength()];
		data[0] = 7;
		return data;
	}
}
