/*
 * Gives FormulaFunction the RECTSECT name with the fixed values 5 and 16481.
 */
package com.aspose.diagram;

class RECTSECTFunctionV5 extends com.aspose.diagram.FormulaFunction
{
	public RECTSECTFunctionV5()
	{
		super(5, "RECTSECT", 16481);
	}
}
