/*
 * Defines the COS formula function by passing three fixed values to FunctionFormula's constructor.
 */
package com.aspose.diagram;

/// <summary>
/// COS(DegreeAngle) 
/// </summary>
class COSFunction extends FunctionFormula
{
	public COSFunction()
	{
		super(1, "COS", 0x40000024);
	}
}
