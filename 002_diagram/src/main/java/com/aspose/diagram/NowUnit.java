package com.aspose.diagram;

class NowUnit extends FormulaFunction
{        
    public NowUnit()
    {
        // Defines the NOW formula function; it has no state beyond its constructor.
        super(0, "NOW", 0x403C);
    }
}
