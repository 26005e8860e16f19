package com.aspose.diagram;

class ConnectionC3Symbol extends ConstantBase {
    public ConnectionC3Symbol() {
        // Fixed symbol _UCON_C3. The arguments go unchanged to ConstantBase.
        super(2, "_UCON_C3", 1073741940);
    }
}
