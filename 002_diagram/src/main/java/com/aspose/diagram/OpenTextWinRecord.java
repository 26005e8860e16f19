package com.aspose.diagram;

class OpenTextWinRecord extends ConstantBase
{
    public OpenTextWinRecord()
    {
        // Takes no data; every instance is built from the same fixed arguments.
        super(0, "OPENTEXTWIN", 1073741900);
    }
}
