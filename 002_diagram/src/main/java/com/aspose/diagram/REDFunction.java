package com.aspose.diagram;

class REDFunction extends FunctionFormula {
    /**
     * One-argument RED function. It shares tag 0x7a with HUEFunction and HSLFunction.
     */
    public REDFunction() {
        super(1, "RED", 1073741957);
    }

    @Override
    protected byte getTag() {
        return 0x7a;
    }
}
