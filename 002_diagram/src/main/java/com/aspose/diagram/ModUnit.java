package com.aspose.diagram;

class ModUnit extends FormulaFunction
{        
    public ModUnit()
    {
        // Defines the _MOD formula function; the underscore is part of its registered name.
        super(2, "_MOD", 0x403E);
    }
}
