/*
 * Both constructors give ConstantWithDataBase the name IS1D and code 16637 (0x40FD); the first
 * also passes a byte array and an offset into it.
 */
package com.aspose.diagram;

class IS1DFunctionV5 extends ConstantWithDataBase {
    public IS1DFunctionV5(byte[] bytes, int offset) {
        super(bytes, offset, "IS1D", 16637);
    }

    public IS1DFunctionV5() {
        super("IS1D", 16637);
    }
}
