package com.aspose.diagram;

class CategoryRecord extends FormulaFunction
{
    public CategoryRecord()
    {
        // 16564 is 0x40B4, which is 16384 (bit 14) plus 180.
        super(0, "CATEGORY", 16564);
    }
}
