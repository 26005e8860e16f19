package com.aspose.diagram;

/**
 * REPLACE and its code are fixed here. The class adds nothing beyond its constructor.
 */
class ReplaceFunction extends ConstantBase
{

    public ReplaceFunction()
    {
        super(4, "REPLACE", 0x400000CE);
    }
}
