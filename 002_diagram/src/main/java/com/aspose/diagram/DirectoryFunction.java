package com.aspose.diagram;

class DirectoryFunction extends FormulaFunction
{
    public DirectoryFunction() {
        // Binds the name DIRECTORY to fixed base-class parameters.
        super(0, "DIRECTORY", 16557);
    }
}
