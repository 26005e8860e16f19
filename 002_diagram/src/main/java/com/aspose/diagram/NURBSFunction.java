package com.aspose.diagram;

/**
 * NURBS call of the default table; it takes the layout and evaluation of POLYLINE, as
 * NURBSFunctionV5 does of POLYLINEFunctionV5. The no-arg form passes 9 along with the same name
 * and code as the byte form.
 */
class NURBSFunction extends POLYLINEFunction
{
    public NURBSFunction(byte[] bytes, int startIndex)
        throws Exception
    {
        super(bytes, startIndex, "NURBS", 1073741985);
    }

    public NURBSFunction() {
        super(9, "NURBS", 1073741985);
    }
}
