/*
 * DOCMD formula function, defined wholly by the fixed name and code its constructor passes.
 */
package com.aspose.diagram;

class DOCMDFunctionV5 extends FormulaFunction
{
	public DOCMDFunctionV5()
	{
		super(1, "DOCMD", 16514);
	}
}
