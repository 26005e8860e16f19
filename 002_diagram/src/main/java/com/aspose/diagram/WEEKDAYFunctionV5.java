/*
 * The WEEKDAY constant, built from data at pos or without data; both share one code.
 */
package com.aspose.diagram;

class WEEKDAYFunctionV5 extends ConstantWithDataBase {
    public WEEKDAYFunctionV5(byte[] data, int pos) {
        super(data, pos, "WEEKDAY", 16533);
    }

    public WEEKDAYFunctionV5() {
        super("WEEKDAY", 16533);
    }

}
