package com.aspose.diagram;

class RewidenFunction2 extends ConstantBase
{
    public RewidenFunction2()
    {
        // 0x400000D7 is bit 30 plus 215.
        super(3, "REWIDEN", 0x400000D7);
    }
}
