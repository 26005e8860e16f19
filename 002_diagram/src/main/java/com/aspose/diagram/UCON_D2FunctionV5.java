/*
 * Symbol _UCON_D2; FormulaFunction gets fixed arguments and nothing is overridden.
 */
package com.aspose.diagram;

class UCON_D2FunctionV5 extends FormulaFunction
{
	public UCON_D2FunctionV5() {
		super(2, "_UCON_D2", 16488);
	}
}
