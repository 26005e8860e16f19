package com.aspose.diagram;

class RefUnit extends FormulaFunction
{
    public RefUnit()
    {
        // Defines the REF formula function; it has no state beyond its constructor.
        super(0, "REF", 0x4031);
    }
}
