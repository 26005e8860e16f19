package com.aspose.diagram;

class EllipseThetaField extends FunctionFormula {

    public EllipseThetaField() {
        // The formula function _ELLIPSE_THETA, with three fixed constructor values.
        super(6, "_ELLIPSE_THETA", 1073741876);
    }
}
