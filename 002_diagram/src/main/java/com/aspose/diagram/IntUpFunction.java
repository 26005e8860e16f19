package com.aspose.diagram;

class IntUpFunction extends FormulaFunction {

    public IntUpFunction() {
        // Name INTUP and code 0x405C are fixed for every instance.
        super(1, "INTUP", 0x405C);
    }
}
