/*
 * Defines the DEFAULTEVENT formula function with fixed constructor values.
 */
package com.aspose.diagram;

class DEFAULTEVENTFunction extends FunctionFormula
{
	public DEFAULTEVENTFunction()
	{
	super(0x00000000, "DEFAULTEVENT", 0x4000004B);
	}
}
