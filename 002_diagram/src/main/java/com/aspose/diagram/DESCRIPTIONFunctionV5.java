/*
 * DESCRIPTION formula function; its constructor fixes the name, the code and the first value.
 */
package com.aspose.diagram;

class DESCRIPTIONFunctionV5
	extends FormulaFunction
{
	public DESCRIPTIONFunctionV5()
	{
		super(0, "DESCRIPTION", 16556);
	}
}
