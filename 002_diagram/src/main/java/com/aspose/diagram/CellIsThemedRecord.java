package com.aspose.diagram;

class CellIsThemedRecord extends ConstantBase
{
    public CellIsThemedRecord()
    {
        // Takes no data; every instance is built from the same fixed arguments.
        super(1, "CELLISTHEMED", 1073742052);
    }
}
