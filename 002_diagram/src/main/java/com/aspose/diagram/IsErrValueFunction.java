package com.aspose.diagram;

class IsErrValueFunction extends ConstantBase
{
    /**
     * Binds the name ISERRVALUE to fixed base-class parameters.
     */
    public IsErrValueFunction() {
        super(1, "ISERRVALUE", 1073741910);
    }
}
