/*
 * DOCCREATION formula function; all instances share the same fixed constructor values.
 */
package com.aspose.diagram;

class DOCCREATIONFunctionV5 extends FormulaFunction
{
	public DOCCREATIONFunctionV5()
	{
		super(0, "DOCCREATION", 16550);
	}
}
