package com.aspose.diagram;

class OpenFileFunction extends ConstantBase
{
    public OpenFileFunction()
    {
        // (1 << 30) | 123 is 0x4000007B.
        super(1, "OPENFILE", (1 << 30) | 123);
    }
}
