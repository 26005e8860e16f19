package com.aspose.diagram;

class IsErrNAFunction extends ConstantBase
{
    public IsErrNAFunction() {
        // Binds the name ISERRNA to fixed base-class parameters.
        super(1, "ISERRNA", 1073741909);
    }
}
