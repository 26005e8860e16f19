package com.aspose.diagram;

/**
 * Only supplies constructor values to FormulaFunction.
 */
class SqrtFunction3 extends FormulaFunction {
    public SqrtFunction3() {
        super(1, "SQRT", 16401);
    }
}
