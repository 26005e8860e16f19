package com.aspose.diagram;

/**
 * Formula function registered under the name _ELLIPSE_THETA.
 */
class EllipseThetaField2 extends FormulaFunction {
    public EllipseThetaField2() {
        super(6, "_ELLIPSE_THETA", 16436);
    }
}
