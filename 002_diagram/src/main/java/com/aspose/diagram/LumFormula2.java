package com.aspose.diagram;

class LumFormula2 extends FormulaFunction
{
    public LumFormula2()
    {
        // Only these constructor values set this function apart; no behavior is overridden.
        super(1, "LUM", 16522);
    }
}
