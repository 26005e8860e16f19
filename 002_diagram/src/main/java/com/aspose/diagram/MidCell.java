package com.aspose.diagram;

/**
 * Describes the MID function token using fixed constructor values and holds no state of its own.
 */
class MidCell extends FormulaFunction
{
    public MidCell()
    {
        super(3, "MID", 16589);
    }
}
