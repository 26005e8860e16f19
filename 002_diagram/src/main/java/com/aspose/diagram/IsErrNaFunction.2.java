package com.aspose.diagram;

class IsErrNaFunction extends FormulaFunction {

    public IsErrNaFunction() {
        // Name ISERRNA and code 0x4055 are fixed for every instance.
        super(1, "ISERRNA", 0x4055);
    }
}
