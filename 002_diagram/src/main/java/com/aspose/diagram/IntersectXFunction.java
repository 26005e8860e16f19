package com.aspose.diagram;

/**
 * INTERSECTX formula function. Its count and code are passed unchanged to FunctionFormula.
 */
class IntersectXFunction extends FunctionFormula {

    public IntersectXFunction() {
        super(6, "INTERSECTX", 0x4000009D);
    }

}
