package com.aspose.diagram;

class ShadeFunction2 extends FormulaFunction {

    public ShadeFunction2() {
        // Name SHADE and code 0x40DD are fixed for every instance.
        super(2, "SHADE", 0x40DD);
    }
}
