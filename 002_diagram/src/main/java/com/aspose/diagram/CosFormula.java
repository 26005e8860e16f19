package com.aspose.diagram;

/// <summary>
/// COS(DegreeAngle) 
/// </summary>
class CosFormula extends ConstantBase
{
	public CosFormula()
	{
		super(1, "COS", 0x40000024);
	}
}
