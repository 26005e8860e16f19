package com.aspose.diagram;

class BoundingBoxRectFunction extends FunctionCall
{
    public BoundingBoxRectFunction(byte[] data, int pos)
    {
        // This constructor parses from data at pos. The other one builds an empty call. Both use
        // the same name and code.
        super(data, pos, "BOUNDINGBOXRECT", 0x40EA);
    }

    public BoundingBoxRectFunction()
    {
        super("BOUNDINGBOXRECT", 0x40EA);
    }
}
