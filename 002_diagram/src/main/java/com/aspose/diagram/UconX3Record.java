package com.aspose.diagram;

class UconX3Record
    extends ConstantBase
{
    public UconX3Record()
    {
        // Takes no data; every instance is built from the same fixed arguments.
        super(9, "_UCON_X3", 1073741942);
    }
}
