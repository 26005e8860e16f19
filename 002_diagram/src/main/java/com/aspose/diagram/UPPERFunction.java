/*
 * Declares the one-argument UPPER formula function and its numeric code.
 */
package com.aspose.diagram;

class UPPERFunction extends FunctionFormula
{
	public UPPERFunction()
	{
		super(1, "UPPER", 1073741976);
	}
}
