/*
 * MAX token read from data at an offset, which can throw, or built from name and code 0x40000009
 * alone.
 */
package com.aspose.diagram;

class MAXFunction extends FunctionToken {
    public MAXFunction(byte[] data, int offset) throws Exception {
        super(data, offset, "MAX", 0x40000009);
    }

    public MAXFunction() {
        super("MAX", 0x40000009);
    }
}
