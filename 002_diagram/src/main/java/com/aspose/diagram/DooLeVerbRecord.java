package com.aspose.diagram;

/**
 * Each instance carries the same fixed name and code; it holds no other state.
 */
class DooLeVerbRecord extends FunctionFormula {
    public DooLeVerbRecord() {
        super(1, "DOOLEVERB", 1073741903);
    }
}
