package com.aspose.diagram;

/**
 * Each instance carries the same fixed name and code; it holds no other state.
 */
class OpenSheetWinRecord extends FunctionFormula {
    public OpenSheetWinRecord() {
        super(0, "OPENSHEETWIN", 1073741902);
    }
}
