package com.aspose.diagram;

class PointField extends FunctionFormula {
    public PointField() {
        // The formula function PNT, with three fixed constructor values.
        super(2, "PNT", 1073741835);
    }
}
