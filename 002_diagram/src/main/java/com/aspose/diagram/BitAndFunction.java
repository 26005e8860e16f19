package com.aspose.diagram;

class BitAndFunction extends ConstantBase
{
    public BitAndFunction()
    {
        // 0x40000020 is bit 30 plus 32.
        super(2, "BITAND", 0x40000020);
    }
}
