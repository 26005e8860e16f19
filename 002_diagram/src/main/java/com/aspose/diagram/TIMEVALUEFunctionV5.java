/*
 * Both constructors pass TIMEVALUE and 16525 to the base; one also passes data and an offset.
 */
package com.aspose.diagram;

class TIMEVALUEFunctionV5 extends ConstantWithDataBase {
    public TIMEVALUEFunctionV5(byte[] data, int offset) {
        super(data, offset, "TIMEVALUE", 16525);
    }

    public TIMEVALUEFunctionV5() {
        super("TIMEVALUE", 16525);
    }
}
