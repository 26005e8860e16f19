/*
 * The _XFTRIGGER formula function; getTag returns 122 in place of the base tag.
 */
package com.aspose.diagram;

class XFTRIGGERFunction extends FunctionFormula {

    public XFTRIGGERFunction() {
        super(1, "_XFTRIGGER", ((1024 * 1024 * 1024)) + 115);
    }

    @Override
    protected byte getTag() {
        return 122;
    }
}
