/*
 * Both constructors give ConstantWithDataBase the name LEFT and code 16587 (0x40CB); the first
 * also passes a byte array and an offset into it.
 */
package com.aspose.diagram;

class LEFTFunctionV5 extends ConstantWithDataBase {
    public LEFTFunctionV5(byte[] data, int offset) {
        super(data, offset, "LEFT", 16587);
    }

    public LEFTFunctionV5() {
        super("LEFT", 16587);
    }
}
