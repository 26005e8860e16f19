package com.aspose.diagram;

class EllipseEccField extends FunctionFormula {

    public EllipseEccField() {
        // The formula function _ELLIPSE_ECC, with three fixed constructor values.
        super(7, "_ELLIPSE_ECC", 1073741877);
    }
}
