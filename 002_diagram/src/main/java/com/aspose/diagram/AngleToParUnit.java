package com.aspose.diagram;

class AngleToParUnit extends FormulaFunction
{        
    public AngleToParUnit()
    {
        // Defines the ANGLETOPAR formula function; it has no state beyond its constructor.
        super(3, "ANGLETOPAR", 0x40A5);
    }
}
