/*
 * MASTERNAME function, built from a byte buffer and an int, or from its name and code alone.
 */
package com.aspose.diagram;

class MASTERNAMEFunctionV5 extends ConstantWithDataBase {
    public MASTERNAMEFunctionV5(byte[] buffer, int owner) {
        // 16577 is 0x40C1; both constructors pass the same name and code.
        super(
            buffer,
            owner,
            "MASTERNAME",
            16577
        );
    }

    public MASTERNAMEFunctionV5() {
        super(
            "MASTERNAME",
            16577
        );
    }
}
