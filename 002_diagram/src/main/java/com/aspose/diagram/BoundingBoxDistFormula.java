package com.aspose.diagram;

/// <summary>
/// BoundingBoxDist(x1,y1,x2,y2) 
/// </summary>
class BoundingBoxDistFormula extends ConstantWithDataBase
{
	public BoundingBoxDistFormula(byte[] data, int startIndex)
	{
		super(data, startIndex, "BOUNDINGBOXDIST", 0x40EB);
	}

	public BoundingBoxDistFormula()
	{
		super("BOUNDINGBOXDIST", 0x40EB);
	}
}
