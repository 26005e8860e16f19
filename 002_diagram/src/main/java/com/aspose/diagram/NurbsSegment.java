package com.aspose.diagram;

/**
 * Fixed NURBS name and code 16545; both constructors must agree.
 */
class NurbsSegment extends PolylineRecord
{
	public NurbsSegment(byte[] buffer, int offset)
	{
		super(buffer, offset, "NURBS", 16545);
	}

	public NurbsSegment()
	{
		super(9, "NURBS", 16545);
	}
}
