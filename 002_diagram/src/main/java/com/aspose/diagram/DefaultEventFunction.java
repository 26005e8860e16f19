package com.aspose.diagram;

class DefaultEventFunction extends FormulaFunction {

    public DefaultEventFunction() {
        // Name DEFAULTEVENT and code 0x404B are fixed for every instance.
        super(0, "DEFAULTEVENT", 0x404B);
    }
}
