package com.aspose.diagram;

class ListSepFunction extends FormulaFunction
{
    public ListSepFunction() {
        // Binds the name LISTSEP to fixed base-class parameters.
        super(0, "LISTSEP", 16572);
    }
}
