/*
 * Builds SIGN as a FunctionToken with code 1073741915; only the constructor that takes a byte
 * array and offset declares that it throws Exception.
 */
package com.aspose.diagram;

class SIGNFunction extends FunctionToken {
    public SIGNFunction(byte[] data, int offset) throws Exception {
        super(data, offset, "SIGN", 1073741915);
    }

    public SIGNFunction() {
        super("SIGN", 1073741915);
    }
}
