/*
 * Defines TIME by passing 3, the name and a fixed code to FunctionFormula.
 */
package com.aspose.diagram;

/**
 * TIME field constant.
 */
class TIMEFunction extends FunctionFormula 
{
	public TIMEFunction()
	{
		super(0x3, "TIME", 0x4000003b);
	}

}
