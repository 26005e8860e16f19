package com.aspose.diagram;

class SqrtFunction extends ConstantBase {

    public SqrtFunction() {
        // Name SQRT and code 0x40000011 are fixed for every instance.
        super(1, "SQRT", 0x40000011);
    }
}
