package com.aspose.diagram;

/**
 * Each instance carries the same fixed name and code; it holds no other state.
 */
class UconSimpleRecord extends FormulaFunction {
    public UconSimpleRecord() {
        super(8, "_UCON_SIMPLE", 16493);
    }
}
