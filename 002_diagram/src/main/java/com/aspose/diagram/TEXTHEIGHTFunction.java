/*
 * Defines the TEXTHEIGHT formula function, passing 2, its name and a fixed code to
 * FunctionFormula.
 */
package com.aspose.diagram;

/// <summary>
/// TEXTHEIGHT(NumberString,MaxWidth)
/// </summary>
class TEXTHEIGHTFunction extends FunctionFormula
{
	public TEXTHEIGHTFunction()
	{
		super(2, "TEXTHEIGHT", 0x4000002E);
	}
}
