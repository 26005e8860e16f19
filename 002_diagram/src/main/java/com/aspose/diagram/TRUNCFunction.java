/*
 * Declares TRUNC with first argument 2 and a fixed code.
 */
package com.aspose.diagram;

class TRUNCFunction extends FunctionFormula
{
	public TRUNCFunction()
	{
		super(2, "TRUNC", 1073741888);
	}
}
