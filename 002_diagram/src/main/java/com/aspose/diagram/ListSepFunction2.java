package com.aspose.diagram;

class ListSepFunction2 extends FunctionFormula
{
    public ListSepFunction2()
    {
        // This class holds no state. Each instance only passes LISTSEP, the leading 0 and its code
        // to the base.
        super(0, "LISTSEP", 0x400000BC);
    }
}
