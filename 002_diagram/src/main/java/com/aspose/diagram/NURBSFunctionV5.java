/*
 * NURBS in the V5 table, built on POLYLINEFunctionV5 from bytes or with 9.
 */
package com.aspose.diagram;

class NURBSFunctionV5 extends POLYLINEFunctionV5
{
	public NURBSFunctionV5(byte[] buffer, int offset)
	{
		super(buffer, offset, "NURBS", 16545);
	}

	public NURBSFunctionV5()
	{
		super(9, "NURBS", 16545);
	}
}
