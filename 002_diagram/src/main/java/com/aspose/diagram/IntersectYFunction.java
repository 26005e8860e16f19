package com.aspose.diagram;

class IntersectYFunction extends FormulaFunction
{
    public IntersectYFunction() {
        // Binds the name INTERSECTY to fixed base-class parameters.
        super(6, "INTERSECTY", 16542);
    }
}
