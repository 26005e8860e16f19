package com.aspose.diagram;

class RedColor extends FunctionFormula {
    /**
     * One-argument RED function. It shares tag 0x7a with HueColor and HslColor.
     */
    public RedColor() {
        super(1, "RED", 1073741957);
    }

    @Override
    protected byte getTag() {
        return 0x7a;
    }
}
