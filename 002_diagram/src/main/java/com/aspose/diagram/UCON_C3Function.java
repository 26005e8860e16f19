package com.aspose.diagram;

class UCON_C3Function extends FunctionFormula {
    public UCON_C3Function() {
        // Fixed symbol _UCON_C3. The arguments go unchanged to FunctionFormula.
        super(2, "_UCON_C3", 1073741940);
    }
}
