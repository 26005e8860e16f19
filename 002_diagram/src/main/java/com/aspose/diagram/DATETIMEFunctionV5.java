/*
 * DATETIME as a ConstantWithDataBase token, read from a byte array at an offset or built empty.
 */
package com.aspose.diagram;

class DATETIMEFunctionV5 extends ConstantWithDataBase {
    public DATETIMEFunctionV5(byte[] context,int offset) {
        super(context, offset, "DATETIME", 16526);
    }

    public DATETIMEFunctionV5() {
        super("DATETIME", 16526);
    }
}
