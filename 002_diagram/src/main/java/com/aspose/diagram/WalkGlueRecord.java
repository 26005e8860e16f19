package com.aspose.diagram;

class WalkGlueRecord extends FormulaFunction
{
    public WalkGlueRecord()
    {
        // 0x4070 is 16496, which is 16384 (bit 14) plus 112.
        super(3, "_WALKGLUE", 0x4070);
    }
}
