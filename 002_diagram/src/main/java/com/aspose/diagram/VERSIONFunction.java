/*
 * Symbol VERSION from fixed FunctionFormula arguments, with getTag overridden to a constant.
 */
package com.aspose.diagram;

class VERSIONFunction extends FunctionFormula {

    public VERSIONFunction() {
        super(0, "VERSION", 1073742092);
    }

    @Override
    protected byte getTag() {
        return 122;
    }
}
