/*
 * Defines ID as a FunctionFormula: it passes 0, the name ID and code 1073742013 (0x400000BD), and
 * its tag byte is 122.
 */
package com.aspose.diagram;

class IDBasicFunction extends FunctionFormula
{
	public IDBasicFunction()
	{
		super(0, "ID", 1073742013);
	}

	@Override
	protected byte getTag()
	{
		return 122;
	}
}
