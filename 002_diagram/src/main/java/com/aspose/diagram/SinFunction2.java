package com.aspose.diagram;

class SinFunction2 extends FormulaFunction
{
    public SinFunction2()
    {
        super(1, "SIN", 16422);
    }
}
