/*
 * Both constructors give ConstantWithDataBase the name ID and code 0x40BD; the first also passes a
 * byte array and an offset into it.
 */
package com.aspose.diagram;

class IDFunctionV5 extends ConstantWithDataBase {
    public IDFunctionV5(byte[] data, int offset) {
        super(data, offset, "ID", 0x40BD);
    }

    public IDFunctionV5() {
        super("ID", 0x40BD);
    }
}
