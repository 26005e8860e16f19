/*
 * A FIND item with the number 16586, read from bytes or built without them.
 */
package com.aspose.diagram;

class FINDFunctionV5 extends ConstantWithDataBase {
    public FINDFunctionV5(final byte[] bytes, final int n) {
        super(bytes, n, "FIND", 16586);
    }
    
    public FINDFunctionV5() {
        super("FIND", 16586);
    }
}
