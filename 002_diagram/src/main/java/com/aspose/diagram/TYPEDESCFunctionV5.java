/*
 * Both constructors pass TYPEDESC and 16575 to the base; one also passes data and an index.
 */
package com.aspose.diagram;

class TYPEDESCFunctionV5 extends ConstantWithDataBase
{
	public TYPEDESCFunctionV5(byte[] data, int idx)
	{
		super(data, idx, "TYPEDESC", 16575);
	}
	public TYPEDESCFunctionV5()
	{
		super("TYPEDESC", 16575);
	}
}
