/*
 * Record for BOUNDINGBOXDIST with code 0x40EB, either parsed from data at startIndex or created
 * without data.
 */
package com.aspose.diagram;

/// <summary>
/// BoundingBoxDist(x1,y1,x2,y2) 
/// </summary>
class BOUNDINGBOXDISTFunctionV5 extends ConstantWithDataBase
{
	public BOUNDINGBOXDISTFunctionV5(byte[] data, int startIndex)
	{
		super(data, startIndex, "BOUNDINGBOXDIST", 0x40EB);
	}

	public BOUNDINGBOXDISTFunctionV5()
	{
		super("BOUNDINGBOXDIST", 0x40EB);
	}
}
