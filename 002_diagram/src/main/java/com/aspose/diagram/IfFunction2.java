package com.aspose.diagram;

/**
 * IF constant; the base receives 3, "IF" and the code unchanged.
 */
class IfFunction2 extends ConstantBase {
    public IfFunction2() {
        super(3, "IF", 1073741846);
    }
}
