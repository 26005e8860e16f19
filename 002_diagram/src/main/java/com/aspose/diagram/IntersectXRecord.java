package com.aspose.diagram;

class IntersectXRecord extends FormulaFunction
{
    /**
     * Initializes a new instance of the IntersectXRecord class.
     */
    public IntersectXRecord()
    {
        // The name and both numbers are fixed, so every instance carries the same values.
        super(6, "INTERSECTX", 16541);
    }
}
