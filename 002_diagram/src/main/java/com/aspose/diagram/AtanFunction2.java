package com.aspose.diagram;

class AtanFunction2 extends ConstantBase {
    public AtanFunction2() {
        super(1, "ATAN", 1073741914);
    }
}
