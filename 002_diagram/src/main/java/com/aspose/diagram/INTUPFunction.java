/*
 * Defines the INTUP formula function with fixed constructor values.
 */
package com.aspose.diagram;

class INTUPFunction extends FunctionFormula
{

	public INTUPFunction()
	{
		super(1, "INTUP", 0x4000005C);
	}

}
