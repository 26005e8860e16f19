package com.aspose.diagram;

/**
 * The no-arg form passes 10 with this name and code.
 */
class UconX1Field extends FormulaFunction
{
    public UconX1Field()
    {
        super(10, "_UCON_X1", 16489);
    }
}
