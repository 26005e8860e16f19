package com.aspose.diagram;

/**
 * DATETIME function entry. Both constructors use the same name and id.
 */
class DateTimeFunction2 extends ConstantWithDataBase {
    public DateTimeFunction2(byte[] context,int offset) {
        super(context, offset, "DATETIME", 16526);
    }

    public DateTimeFunction2() {
        super("DATETIME", 16526);
    }
}
