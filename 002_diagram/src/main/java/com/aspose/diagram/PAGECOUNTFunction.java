/*
 * PAGECOUNT function; like NOWFunction it overrides getTag to return 0x7a.
 */
package com.aspose.diagram;

class PAGECOUNTFunction extends FunctionFormula 
{
	public PAGECOUNTFunction()
	{
		super(0, "PAGECOUNT", 0x400000aa);
	}
	
	@Override
	protected byte getTag() 
	{
		return 0x7a;
	}
}
