package com.aspose.diagram;

class UconC2Record extends ConstantBase {
    public UconC2Record() {
        // Ties the name _UCON_C2 to code 1073741926, first argument 2.
        super(2, "_UCON_C2", 1073741926);
    }

}
